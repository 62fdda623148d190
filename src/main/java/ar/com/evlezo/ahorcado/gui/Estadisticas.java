/*
 * Shows the player's statistics screen. It has three switchable panels (achievements, trophies and
 * per-difficulty statistics) under a header of totals. onCreate fills the totals, trophy images
 * and statistics synchronously, hides the header and button bars, and opens on the achievements
 * panel. On each resume onResume slides those bars in, and until a load completes it runs
 * AchievementLoadTask, which builds one row per achievement off the main thread and hands each row
 * to onProgressUpdate to append. An animated hand points at an achievement title or a trophy until
 * the user opens one, after which a stored flag suppresses it. The current panel is marked by its
 * button being disabled, and later steps read that state back.
 */
package ar.com.evlezo.ahorcado.gui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.fragment.app.FragmentActivity;

import ar.com.evlezo.ahorcado.AchievementCatalog;
import ar.com.evlezo.ahorcado.R;
import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.TrophyHelper;

import com.facebook.FacebookSdk;
import com.valtetor.library.Button_Evlezo;
import com.valtetor.library.TextView_Evlezo;

public class Estadisticas
  extends FragmentActivity
{
  /**
   * Started from onResume and kept so that a second loader is not started while one runs, and so
   * that onDestroy can cancel it.
   */
  private AchievementLoadTask loadTask;
  /**
   * Cached views, filled by findViews and nulled by clearViews in onDestroy; the helpers that use
   * them call findViews again when any view they need is null.
   */
  private ScrollView estadisticasScroll;
  private LinearLayout logrosLayout;
  private LinearLayout logrosPanel;
  private Button logrosButton;
  private LinearLayout trofeosPanel;
  private Button trofeosButton;
  private Button estadButton;
  /**
   * Frame animation of the hand hint; onPause stops it and drops the reference.
   */
  private AnimationDrawable handAnimation;
  private LinearLayout datosLayout;
  private LinearLayout botonesLayout;
  /**
   * Created in onCreate on the main thread; used only to delay the window-flag change in
   * onWindowFocusChanged.
   */
  private Handler handler;
  private ViewGroup rootView;
  private Float textSize;
  /**
   * Set only by onPostExecute. Once true, onResume refreshes the trophy images instead of loading
   * rows again, and the achievement hint may be shown.
   */
  private boolean dataLoaded;
  /**
   * Both hint flags start true. Each turns false when its stored preference is already set or when
   * the user opens an achievement or a trophy, and from then on showHandHint skips that target for
   * the rest of this activity's life.
   */
  private boolean achievementsHandHint;
  private boolean trophiesHandHint;
  
  public Estadisticas() {
    this.dataLoaded = false;
    this.achievementsHandHint = true;
    this.trophiesHandHint = true;
  }
  
  /**
   * Reloads the stored configuration first so the figures are current. It then writes played, won,
   * lost, effectiveness, streak, best streak, max points and achievements for each of the three
   * difficulties; lost and effectiveness come from getters rather than fields.
   */
  private void fillStatistics() {
    EvlezoApp.getAppConfig().reload();
    // Appended only to the two streak values of each difficulty, and empty for every language
    // except French.
    String lineBreak;
    // French labels need the values pushed onto a second line
    if (EvlezoApp.getNumberFormatter().getLanguage().equalsIgnoreCase("fr")) {
      lineBreak = "\n";
    } else {
      lineBreak = "";
    }
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilJugados)).setText(String.valueOf(EvlezoApp.getAppConfig().easyPlayed));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilGanados)).setText(String.valueOf(EvlezoApp.getAppConfig().easyWon));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilPerdidos)).setText(String.valueOf(EvlezoApp.getAppConfig().getEasyLost()));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilEfectividad)).setText(EvlezoApp.getAppConfig().getEasyEffectiveness());
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilRacha)).setText(String.valueOf(EvlezoApp.getAppConfig().easyStreak) + lineBreak);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilRachaMax)).setText(String.valueOf(EvlezoApp.getAppConfig().easyBestStreak) + lineBreak);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilPuntosMax)).setText(String.valueOf(EvlezoApp.getAppConfig().easyMaxPoints));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilLogros)).setText(String.valueOf(EvlezoApp.getAppConfig().getEasyAchievements()));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalJugados)).setText(String.valueOf(EvlezoApp.getAppConfig().normalPlayed));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalGanados)).setText(String.valueOf(EvlezoApp.getAppConfig().normalWon));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalPerdidos)).setText(String.valueOf(EvlezoApp.getAppConfig().getNormalLost()));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalEfectividad)).setText(EvlezoApp.getAppConfig().getNormalEffectiveness());
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalRacha)).setText(String.valueOf(EvlezoApp.getAppConfig().normalStreak) + lineBreak);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalRachaMax)).setText(String.valueOf(EvlezoApp.getAppConfig().normalBestStreak) + lineBreak);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalPuntosMax)).setText(String.valueOf(EvlezoApp.getAppConfig().normalMaxPoints));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalLogros)).setText(String.valueOf(EvlezoApp.getAppConfig().getNormalAchievements()));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilJugados)).setText(String.valueOf(EvlezoApp.getAppConfig().hardPlayed));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilGanados)).setText(String.valueOf(EvlezoApp.getAppConfig().hardWon));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilPerdidos)).setText(String.valueOf(EvlezoApp.getAppConfig().getHardLost()));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilEfectividad)).setText(EvlezoApp.getAppConfig().getHardEffectiveness());
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilRacha)).setText(String.valueOf(EvlezoApp.getAppConfig().hardStreak) + lineBreak);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilRachaMax)).setText(String.valueOf(EvlezoApp.getAppConfig().hardBestStreak) + lineBreak);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilPuntosMax)).setText(String.valueOf(EvlezoApp.getAppConfig().hardMaxPoints));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilLogros)).setText(String.valueOf(EvlezoApp.getAppConfig().getHardAchievements()));
  }
  
  /**
   * Asks TrophyHelper for the image of each trophy numbered 1 to 6; onResume calls this again once
   * data has loaded, so trophies earned meanwhile show.
   */
  private void setTrophyImages() {
    TrophyHelper trophyHelper = new TrophyHelper();
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo1)).setImageResource(trophyHelper.getTrophyImage(1));
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo2)).setImageResource(trophyHelper.getTrophyImage(2));
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo3)).setImageResource(trophyHelper.getTrophyImage(3));
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo4)).setImageResource(trophyHelper.getTrophyImage(4));
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo5)).setImageResource(trophyHelper.getTrophyImage(5));
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo6)).setImageResource(trophyHelper.getTrophyImage(6));
  }
  
  /**
   * Target 1 points at the achievement title with id 1000002, target 2 at the fourth trophy, and
   * any other value, such as 3, only hides the hand. Nothing happens outside interactive mode. The
   * hand becomes visible only while the target's flag is set and its stored preference (sp17 or
   * sp18) is still false; for achievements the rows must also have loaded. If the preference is
   * already true, the flag is cleared instead.
   */
  private void showHandHint(int target) {
    if (!EvlezoApp.getNumberFormatter().isInteractive()) {
      return;
    }
    positionHand(target);
    ImageView hand = (ImageView)findViewById(R.id.estadisticas_iv_hand);
    // Hidden before every branch, so that a panel switch or an early return never leaves an old
    // hand on screen.
    hand.setVisibility(View.GONE);
    if (target != 1) {
      if (target == 2) {
        if (!this.trophiesHandHint || this.trofeosPanel == null) {
          return;
        }
        if (!EvlezoApp.getBooleanPref("sp18", false)) {
          // The drawable is loaded and started before the view becomes visible, so the frame
          // animation and the slide-in run together.
          hand.setImageDrawable(getResources().getDrawable(R.drawable.ani_hand));
          this.handAnimation = ((AnimationDrawable)hand.getDrawable());
          this.handAnimation.start();
          hand.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ani_left_in));
          hand.setVisibility(View.VISIBLE);
          return;
        }
        this.trophiesHandHint = false;
        return;
      }
    } else if ((this.achievementsHandHint) && (this.dataLoaded) && (this.estadisticasScroll != null)) {
      if (!EvlezoApp.getBooleanPref("sp17", false)) {
        hand.setImageDrawable(getResources().getDrawable(R.drawable.ani_hand));
        this.handAnimation = ((AnimationDrawable)hand.getDrawable());
        this.handAnimation.start();
        hand.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ani_right_in));
        hand.setVisibility(View.VISIBLE);
        return;
      }
      this.achievementsHandHint = false;
    }
  }
  
  /**
   * Called from onDestroy so that the activity no longer holds its views.
   */
  private void clearViews() {
    this.datosLayout = null;
    this.botonesLayout = null;
    this.estadisticasScroll = null;
    this.logrosPanel = null;
    this.trofeosPanel = null;
  }
  
  /**
   * Header totals: overall points, achievement points, and the silver-coin count stored under
   * sp145, which defaults to 0; each value goes through EvlezoApp.formatNumber.
   */
  protected void updateTotals() {
    ((TextView_Evlezo)findViewById(R.id.Estad_textView_Puntos)).setText(EvlezoApp.formatNumber(EvlezoApp.getAppConfig().getTotalPoints()));
    ((TextView_Evlezo)findViewById(R.id.Estad_textView_Logros)).setText(EvlezoApp.formatNumber(EvlezoApp.getAppConfig().getAchievementPoints()));
    ((TextView_Evlezo)findViewById(R.id.estad_tvSilverCoins)).setText(EvlezoApp.formatNumber(EvlezoApp.getIntPref("sp145", 0)));
  }
  
  private void hideDataPanels() {
    if ((this.datosLayout == null) || (this.botonesLayout == null)) {
      findViews();
    }
    // INVISIBLE rather than GONE keeps the space of both bars reserved while they wait for
    // showDataPanels.
    this.datosLayout.setVisibility(View.INVISIBLE);
    this.botonesLayout.setVisibility(View.INVISIBLE);
  }
  
  /**
   * Arguments are the visibilities of the achievements, trophies and statistics panels, in that
   * order. Exactly one is expected to be VISIBLE.
   */
  private void setPanelVisibility(int achievements, int trophies, int statistics) {
    // A lookup of all eight views runs if any of these six is missing.
    if ((this.logrosPanel == null) || (this.trofeosPanel == null) || (this.estadisticasScroll == null) || (this.logrosButton == null) || (this.trofeosButton == null) || (this.estadButton == null)) {
      findViews();
    }
    // Right-in by default. It becomes left-in when moving to achievements, or to trophies from
    // statistics. For example, statistics to trophies slides from the left, achievements to
    // trophies from the right, and any move to statistics from the right. The statistics
    // visibility must be read here, before it is changed below.
    int animationId = R.anim.ani_right_in2;
    if ((achievements == View.VISIBLE) || ((trophies == View.VISIBLE) && (this.estadisticasScroll.getVisibility() == View.VISIBLE)))
    {
      animationId = R.anim.ani_left_in2;
    }
    Animation animation = AnimationUtils.loadAnimation(this, animationId);
    // The duration is forced to 500 ms, whatever the resource sets.
    animation.setDuration(500L);
    // Only the panel becoming visible is animated; if neither achievements nor trophies is
    // VISIBLE, statistics is taken to be the one.
    if (achievements == View.VISIBLE) {
      this.logrosPanel.startAnimation(animation);
    } else if (trophies == View.VISIBLE) {
      this.trofeosPanel.startAnimation(animation);
    } else {
      this.estadisticasScroll.startAnimation(animation);
    }
    this.logrosPanel.setVisibility(achievements);
    this.trofeosPanel.setVisibility(trophies);
    this.estadisticasScroll.setVisibility(statistics);
    // The button of the shown panel is disabled, and onResume and onPostExecute rely on that
    // disabled state to tell which panel is current.
    this.logrosButton.setEnabled(isHidden(achievements));
    this.trofeosButton.setEnabled(isHidden(trophies));
    this.estadButton.setEnabled(isHidden(statistics));
  }
  
  /**
   * Moves the hand so its top-left corner sits at the centre of the target, using screen
   * coordinates as margins. Example: a view at (100, 400) that is 200 wide and 60 high puts the
   * hand at left 200, top 430. Any target other than 1 or 2 leaves the hand where it is.
   */
  private void positionHand(int target) {
    ImageView hand = (ImageView)findViewById(R.id.estadisticas_iv_hand);
    int[] location = new int[2];
    if (target == 1) {
      // second achievement row (ids are offset by 1000000)
      TextView_Evlezo row = (TextView_Evlezo)findViewById(1000002);
      // If that title has not been built, the lookup gives null and the swallowed exception leaves
      // location at (0, 0).
      try {
        row.getLocationOnScreen(location);
      }
      catch (Exception e) {}
      // Only when both coordinates are 0 or below, as after a failed lookup, is the hand left
      // unmoved.
      if ((location[0] <= 0) && (location[1] <= 0)) {
        return;
      }
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.leftMargin = location[0] + row.getWidth() / 2;
      params.topMargin = location[1] + row.getHeight() / 2;
      hand.setLayoutParams(params);
    } else if (target == 2) {
      ImageView trophy = (ImageView)findViewById(R.id.estadisticas_iv_trofeo4);
      try {
        trophy.getLocationOnScreen(location);
      }
      catch (Exception e) {}
      if ((location[0] <= 0) && (location[1] <= 0)) {
        return;
      }
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.leftMargin = location[0] + trophy.getWidth() / 2;
      params.topMargin = location[1] + trophy.getHeight() / 2;
      hand.setLayoutParams(params);
    }
  }
  
  /**
   * Runs on every resume, animating the header from the top and the button bar from the bottom
   * after hideDataPanels hid them in onCreate.
   */
  private void showDataPanels() {
    if ((this.datosLayout == null) || (this.botonesLayout == null)) {
      findViews();
    }
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.ani_top_in);
    this.datosLayout.startAnimation(animation);
    this.datosLayout.setVisibility(View.VISIBLE);
    animation = AnimationUtils.loadAnimation(this, R.anim.ani_bottom_in);
    this.botonesLayout.startAnimation(animation);
    this.botonesLayout.setVisibility(View.VISIBLE);
  }
  
  /**
   * Finds the three panels, their three buttons and the two bars; the hand, the totals and the
   * rows are looked up where they are used.
   */
  private void findViews() {
    this.logrosPanel = ((LinearLayout)findViewById(R.id.estadisticas_ly_logros));
    this.trofeosPanel = ((LinearLayout)findViewById(R.id.estadisticas_ly_trofeos));
    this.estadisticasScroll = ((ScrollView)findViewById(R.id.estadisticas_ly_estadisticas));
    this.logrosButton = ((Button)findViewById(R.id.estadisticas_btnLogros));
    this.trofeosButton = ((Button)findViewById(R.id.estadisticas_btnTrofeos));
    this.estadButton = ((Button)findViewById(R.id.estadisticas_btnEstad));
    this.datosLayout = ((LinearLayout)findViewById(R.id.estadisticas_lay_Datos));
    this.botonesLayout = ((LinearLayout)findViewById(R.id.estadisticas_lay_Botones));
  }
  
  /**
   * True for INVISIBLE or GONE, so a panel's button is enabled only while that panel is hidden.
   */
  private boolean isHidden(int visibility) {
    return visibility != View.VISIBLE;
  }
  
  /**
   * Target 3 only hides any hand that was shown for another panel.
   */
  public void btnEstad_onClick(View view) {
    EvlezoApp.playClickSound();
    setPanelVisibility(View.GONE, View.GONE, View.VISIBLE);
    showHandHint(3);
  }
  
  /**
   * The hint shows only once the rows are loaded; otherwise onPostExecute shows it later.
   */
  public void btnLogros_onClick(View view) {
    EvlezoApp.playClickSound();
    setPanelVisibility(View.VISIBLE, View.GONE, View.GONE);
    showHandHint(1);
  }
  
  public void btnTrofeos_onClick(View view) {
    EvlezoApp.playClickSound();
    setPanelVisibility(View.GONE, View.VISIBLE, View.GONE);
    showHandHint(2);
  }
  
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EvlezoApp.setImmersiveMode(getWindow());
    if (!FacebookSdk.isInitialized()) {
      FacebookSdk.sdkInitialize(getApplicationContext());
    }
    EvlezoApp.getNumberFormatter().applyLocale(this);
    setContentView(R.layout.activity_estadisticas);
    this.handler = new Handler();
    this.rootView = ((ViewGroup)findViewById(R.id.estadisticas_rootView));
    // Captured here because buildAchievementRow reads it from the background thread for every row.
    this.textSize = Float.valueOf(((TextView_Evlezo)findViewById(R.id.Estad_textView_Puntos)).getTextSize());
    // Everything that does not depend on the loader is filled here. The bars start hidden so
    // onResume can animate them, and the achievements panel opens first with its button disabled.
    updateTotals();
    setTrophyImages();
    fillStatistics();
    hideDataPanels();
    setPanelVisibility(View.VISIBLE, View.GONE, View.GONE);
  }
  
  protected void onDestroy() {
    super.onDestroy();
    try {
      // cancel(true) interrupts an unfinished loader, and onPostExecute then does not run; each
      // teardown step swallows its exceptions so the steps after it still run.
      if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
        this.loadTask.cancel(true);
      }
    }
    catch (Exception e) {}
    clearViews();
    try {
      EvlezoApp.recycleViewTree(findViewById(R.id.estadisticas_rootView));
    }
    catch (Exception e) {}
    System.gc();
  }
  
  protected void onPause() {
    super.onPause();
    // Stops the running hand, resets it to its first frame and drops the reference; showHandHint
    // creates a new one next time.
    if ((this.handAnimation != null) && (this.handAnimation.isRunning())) {
      try {
        this.handAnimation.stop();
        this.handAnimation.selectDrawable(0);
        this.handAnimation = null;
      }
      catch (Exception e) {}
    }
  }
  
  @SuppressLint({"NewApi"})
  protected void onResume() {
    super.onResume();
    showDataPanels();
    // After the first load only the trophy images are refreshed, and the rows already in the
    // layout stay.
    if (this.dataLoaded) {
      EvlezoApp.checkInitialized(Estadisticas.class.getSimpleName());
      setTrophyImages();
    } else {
      ((EvlezoApp)getApplication()).getContext();
      // A new loader starts only when none exists or the last one has finished, so concurrent
      // loaders do not append the rows twice.
      if ((this.loadTask == null) || (this.loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
        this.loadTask = new AchievementLoadTask(this);
        // API 12 and below use plain execute; later versions use the thread-pool executor, so this
        // task does not wait behind other AsyncTasks on the default serial executor.
        if (Build.VERSION.SDK_INT <= 12) {
          this.loadTask.execute(new Void[0]);
        } else {
          this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
      }
    }
    // The disabled button marks the current panel. Achievements gets hint 1 only once loaded,
    // trophies gets hint 2, and statistics gets hint 3, which just hides the hand.
    Button_Evlezo button = (Button_Evlezo)findViewById(R.id.estadisticas_btnLogros);
    if ((button != null) && (!button.isEnabled())) {
      if (this.dataLoaded) {
        showHandHint(1);
      }
    } else {
      button = (Button_Evlezo)findViewById(R.id.estadisticas_btnTrofeos);
      if ((button != null) && (!button.isEnabled())) {
        showHandHint(2);
      } else {
        showHandHint(3);
      }
    }
  }
  
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // On regaining focus, immersive mode is set again at once, and this runnable runs on the
      // main thread one second later.
      this.handler.postDelayed(new Runnable()
        {
          public void run() {
            if (Estadisticas.this.rootView != null) {
              // The forced non-full-screen flag is cleared one second after focus returns, then
              // the root is laid out again so the immersive mode takes effect.
              Estadisticas.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
              Estadisticas.this.rootView.requestLayout();
            }
          }
        },         1000L);
      EvlezoApp.setImmersiveMode(getWindow());
    }
  }
  
  /**
   * Attached to the achievement rows only in interactive mode. The row's tag holds the achievement
   * id, and a view without a tag is ignored.
   */
  View.OnClickListener achievementClickListener = new View.OnClickListener() {
    public void onClick(View view) {
      if (view.getTag() != null) {
        int achievementId = Integer.parseInt(view.getTag().toString());
        EvlezoApp.playClickSound();
        Estadisticas.this.showAchievementDetail(achievementId);
      }
    }
  };
  
  /**
   * Builds a borderless dialog on a transparent background with the achievement's title, its
   * description and three medal texts: level 3 for gold, 2 for silver and 1 for bronze.
   * requestFeature has to come before setContentView, because Android rejects it once content is
   * set.
   */
  public void showAchievementDetail(int achievementId) {
    final Dialog dialog = new Dialog(this);
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setWindowAnimations(R.style.dialog_animation_in);
    dialog.setContentView(R.layout.dialog_detalle_logro);
    ((TextView_Evlezo)dialog.findViewById(R.id.dialogTrofeo_tvTitulo)).setText(EvlezoApp.getAchievementCatalog().getAchievementTitle(achievementId));
    ((TextView_Evlezo)dialog.findViewById(R.id.dialogTrofeo_Descripcion)).setText(EvlezoApp.getAchievementCatalog().getAchievementDescription(achievementId));
    ((TextView_Evlezo)dialog.findViewById(R.id.dialogLogro_descOro)).setText(EvlezoApp.getAchievementCatalog().getMedalDescription(achievementId, 3));
    ((TextView_Evlezo)dialog.findViewById(R.id.dialogLogro_descPlata)).setText(EvlezoApp.getAchievementCatalog().getMedalDescription(achievementId, 2));
    ((TextView_Evlezo)dialog.findViewById(R.id.dialogLogro_descBronce)).setText(EvlezoApp.getAchievementCatalog().getMedalDescription(achievementId, 1));
    ((Button_Evlezo)dialog.findViewById(R.id.dialog_btnCerrar)).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        EvlezoApp.playClickSound();
        dialog.dismiss();
      }
    });
    // A failed show is reported rather than thrown, and the hint below is still cleared.
    try {
      dialog.show();
    }
    catch (Exception e) {
      EvlezoApp.reportError(e);
    }
    // Opening any achievement detail stores sp17, so the achievement hint never returns, and hides
    // the hand.
    if (this.achievementsHandHint) {
      EvlezoApp.setBooleanPref("sp17", true);
      this.achievementsHandHint = false;
      showHandHint(3);
    }
  }
  
  /**
   * The click sound plays even when the view has no tag; the tag holds the trophy number.
   */
  public void trofeo_OnClick(View view) {
    EvlezoApp.playClickSound();
    if (view.getTag() != null) {
      shareTrophy(Integer.parseInt(view.getTag().toString()));
    }
  }
  
  /**
   * Shows the trophy through TrophyHelper. The first time, it stores sp18 and hides the trophy
   * hint, the same way the achievement hint is handled.
   */
  public void shareTrophy(int trophy) {
    new TrophyHelper().showTrophy(this, trophy);
    if (this.trophiesHandHint) {
      EvlezoApp.setBooleanPref("sp18", true);
      this.trophiesHandHint = false;
      showHandHint(3);
    }
  }
  
  /**
   * Builds the achievement rows on a worker thread and appends them on the main thread. context is
   * the activity passed from onResume and is used for the medal images, while the row and its
   * title use the application's context.
   */
  private class AchievementLoadTask extends AsyncTask<Void, LinearLayout, Integer> {
    private Context context;
    
    public AchievementLoadTask(Context context) {
      this.context = context;
    }
    
    /**
     * Walks catalog positions 1 to 22 and maps each one to an achievement id. Id 13 is skipped
     * unless the language is Spanish, id 21 unless url_diccionario is non-empty, and ids 12, 18
     * and 19 always. Example: in English, id 13 fails the first test and gets no row. Medal counts
     * come from the config arrays at index id, and each kept row is published on its own. The null
     * result is unused.
     */
    protected Integer doInBackground(Void... params) {
      String dictionaryUrl = Estadisticas.this.getString(R.string.url_diccionario);
      for (int position = 1; position <= 22; position++) {
        int id = AchievementCatalog.getAchievementId(position);
        if ((EvlezoApp.getNumberFormatter().getLanguage().equalsIgnoreCase("es") || (id != 13))
            && ((id != 21) || ((dictionaryUrl != null) && (dictionaryUrl.length() != 0))) && (id != 12) && (id != 18) && (id != 19)) {
          publishProgress(new LinearLayout[] { buildAchievementRow(id, EvlezoApp.getAchievementCatalog().getAchievementTitle(id), EvlezoApp.getAppConfig().bronzeMedals[id],
              EvlezoApp.getAppConfig().silverMedals[id], EvlezoApp.getAppConfig().goldMedals[id]) });
        }
      }
      return null;
    }
    
    /**
     * Puts the bronze, silver and gold medals first, each coloured when its count is non-zero and
     * empty when it is zero, then the title. The title is sized in pixels from the size captured
     * in onCreate and gets id id + 1000000, which is how positionHand finds the title for id 2.
     */
    protected LinearLayout buildAchievementRow(int id, String title, int bronze, int silver, int gold) {
      LinearLayout row = new LinearLayout(((EvlezoApp)Estadisticas.this.getApplication()).getContext());
      // Outside interactive mode the rows carry no tag or listener, so tapping them does nothing.
      if (EvlezoApp.getNumberFormatter().isInteractive()) {
        row.setTag(Integer.valueOf(id));
        row.setOnClickListener(achievementClickListener);
      }
      ImageView bronzeImage = new ImageView(this.context);
      ImageView silverImage = new ImageView(this.context);
      ImageView goldImage = new ImageView(this.context);
      TextView_Evlezo titleText = new TextView_Evlezo(((EvlezoApp)Estadisticas.this.getApplication()).getContext(), "fonts/Texto.ttf");
      titleText.setTextColor(Estadisticas.this.getResources().getColor(R.color.txtTexto_TextColor));
      titleText.setGravity(Gravity.CENTER_VERTICAL);
      titleText.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
      titleText.setForceTextFit(true);
      titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.floatValue());
      titleText.setText(title);
      titleText.setTag(Integer.valueOf(id));
      titleText.setId(id + 1000000);
      if (bronze != 0) {
        bronzeImage.setImageResource(R.drawable.medalla_bronce);
      } else {
        bronzeImage.setImageResource(R.drawable.medalla_vacia);
      }
      if (silver != 0) {
        silverImage.setImageResource(R.drawable.medalla_plata);
      } else {
        silverImage.setImageResource(R.drawable.medalla_vacia);
      }
      if (gold != 0) {
        goldImage.setImageResource(R.drawable.medalla_oro);
      } else {
        goldImage.setImageResource(R.drawable.medalla_vacia);
      }
      row.addView(bronzeImage);
      row.addView(silverImage);
      row.addView(goldImage);
      row.addView(titleText);
      row.setGravity(Gravity.CENTER_VERTICAL);
      return row;
    }
    
    /**
     * Runs on the main thread, and only if the task was not cancelled. Setting dataLoaded stops
     * onResume from loading again and lets showHandHint pass its check for target 1.
     */
    protected void onPostExecute(Integer result) {
      dataLoaded = true;
      try {
        findViewById(R.id.Estadisticas_loadingPanel).setVisibility(View.GONE);
      }
      catch (Exception e) {
        EvlezoApp.reportError(e);
      }
      // Only while the achievements panel is the one shown (its button disabled).
      if ((logrosButton != null) && (!logrosButton.isEnabled())) {
        showHandHint(1);
      }
    }
    
    /**
     * Each publishProgress call carries one row, so only rows[0] is added; the target layout is
     * looked up once and then cached.
     */
    protected void onProgressUpdate(LinearLayout... rows) {
      if (logrosLayout == null) {
        logrosLayout = ((LinearLayout)findViewById(R.id.layout_logros));
      }
      try {
        logrosLayout.addView(rows[0]);
      }
      catch (Exception e) {
        EvlezoApp.reportError(e);
      }
    }
  }
}
