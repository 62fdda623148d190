package ar.com.evlezo.ahorcado.gui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Statistics screen with three switchable panels (achievements, trophies, statistics). Achievement
 * rows are built off the UI thread and added one at a time. A hand animation points at a row or
 * trophy until the user has opened one.
 */
public class Estadisticas
  extends FragmentActivity
{
  private TrophyLoadTask loadTask;
  private ScrollView estadisticasScroll;
  private LinearLayout logrosLayout;
  private LinearLayout logrosPanel;
  private Button logrosButton;
  private LinearLayout trofeosPanel;
  private Button trofeosButton;
  private Button estadButton;
  private AnimationDrawable handAnimation;
  private LinearLayout datosLayout;
  private LinearLayout botonesLayout;
  private Handler handler;
  private ViewGroup rootView;
  private Float textSize;
  private boolean dataLoaded;
  private boolean firstHandHint;
  private boolean secondHandHint;
  
  /**
   * Both hints start enabled. They are switched off once the matching "sp17"/"sp18" preference
   * shows the user has already opened an achievement or trophy.
   */
  public Estadisticas() {
    this.dataLoaded = false;
    this.firstHandHint = true;
    this.secondHandHint = true;
  }
  
  /**
   * Text values are written once in onCreate and are not refreshed in onResume.
   */
  private void fillStatistics() {
    EvlezoApp.getAppConfig().reload();
    String str;
    // French labels need the values pushed onto a second line
    if (EvlezoApp.getNumberFormatter().getLanguage().equalsIgnoreCase("fr")) {
      str = "\n";
    } else {
      str = "";
    }
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilJugados)).setText(String.valueOf(EvlezoApp.getAppConfig().easyPlayed));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilGanados)).setText(String.valueOf(EvlezoApp.getAppConfig().easyWon));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilPerdidos)).setText(String.valueOf(EvlezoApp.getAppConfig().getEasyLost()));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilEfectividad)).setText(EvlezoApp.getAppConfig().getEasyEffectiveness());
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilRacha)).setText(String.valueOf(EvlezoApp.getAppConfig().easyStreak) + str);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilRachaMax)).setText(String.valueOf(EvlezoApp.getAppConfig().easyBestStreak) + str);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilPuntosMax)).setText(String.valueOf(EvlezoApp.getAppConfig().easyMaxPoints));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_FacilLogros)).setText(String.valueOf(EvlezoApp.getAppConfig().getEasyAchievements()));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalJugados)).setText(String.valueOf(EvlezoApp.getAppConfig().normalPlayed));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalGanados)).setText(String.valueOf(EvlezoApp.getAppConfig().normalWon));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalPerdidos)).setText(String.valueOf(EvlezoApp.getAppConfig().getNormalLost()));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalEfectividad)).setText(EvlezoApp.getAppConfig().getNormalEffectiveness());
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalRacha)).setText(String.valueOf(EvlezoApp.getAppConfig().normalStreak) + str);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalRachaMax)).setText(String.valueOf(EvlezoApp.getAppConfig().normalBestStreak) + str);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalPuntosMax)).setText(String.valueOf(EvlezoApp.getAppConfig().normalMaxPoints));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_NormalLogros)).setText(String.valueOf(EvlezoApp.getAppConfig().getNormalAchievements()));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilJugados)).setText(String.valueOf(EvlezoApp.getAppConfig().hardPlayed));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilGanados)).setText(String.valueOf(EvlezoApp.getAppConfig().hardWon));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilPerdidos)).setText(String.valueOf(EvlezoApp.getAppConfig().getHardLost()));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilEfectividad)).setText(EvlezoApp.getAppConfig().getHardEffectiveness());
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilRacha)).setText(String.valueOf(EvlezoApp.getAppConfig().hardStreak) + str);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilRachaMax)).setText(String.valueOf(EvlezoApp.getAppConfig().hardBestStreak) + str);
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilPuntosMax)).setText(String.valueOf(EvlezoApp.getAppConfig().hardMaxPoints));
    ((TextView_Evlezo)findViewById(R.id.estadisticas_tv_DificilLogros)).setText(String.valueOf(EvlezoApp.getAppConfig().getHardAchievements()));
  }
  
  /**
   * Trophies 1 to 6 map one-to-one onto the six fixed image views. This is called again on resume
   * once data is loaded, so trophy images follow changes made meanwhile.
   */
  private void setTrophyImages() {
    TrophyHelper localTrophyHelper = new TrophyHelper();
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo1)).setImageResource(localTrophyHelper.getTrophyImage(1));
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo2)).setImageResource(localTrophyHelper.getTrophyImage(2));
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo3)).setImageResource(localTrophyHelper.getTrophyImage(3));
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo4)).setImageResource(localTrophyHelper.getTrophyImage(4));
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo5)).setImageResource(localTrophyHelper.getTrophyImage(5));
    ((ImageView)findViewById(R.id.estadisticas_iv_trofeo6)).setImageResource(localTrophyHelper.getTrophyImage(6));
  }
  
  /**
   * 1 = achievements hint, 2 = trophies hint, any other value only hides the hand. Nothing happens
   * at all, not even hiding, when the formatter is not interactive.
   */
  private void showHandHint(int paramInt) {
    if (!EvlezoApp.getNumberFormatter().isInteractive()) {
      return;
    }
    positionHand(paramInt);
    Object localObject = (ImageView)findViewById(R.id.estadisticas_iv_hand);
    ((ImageView)localObject).setVisibility(8);
    if (paramInt != 1) {
      if (paramInt == 2) {
        // The trophies hint needs no loaded data, because the six trophy images exist in the
        // layout from the start.
        if (!this.secondHandHint || this.trofeosPanel == null) {
          return;
        }
        paramInt = R.anim.ani_left_in;
        if (!EvlezoApp.getBooleanPref("sp18", false)) {
          ((ImageView)localObject).setImageDrawable(getResources().getDrawable(R.drawable.ani_hand));
          this.handAnimation = ((AnimationDrawable)((ImageView)localObject).getDrawable());
          this.handAnimation.start();
          ((ImageView)localObject).startAnimation(AnimationUtils.loadAnimation(this, paramInt));
          ((ImageView)localObject).setVisibility(0);
          return;
        }
        // Already seen in an earlier session, so the hint is dropped for the rest of this one.
        this.secondHandHint = false;
        return;
      }
    } else if ((this.firstHandHint) && (this.dataLoaded) && (this.estadisticasScroll != null)) {
      paramInt = R.anim.ani_right_in;
      if (!EvlezoApp.getBooleanPref("sp17", false)) {
        ((ImageView)localObject).setImageDrawable(getResources().getDrawable(R.drawable.ani_hand));
        this.handAnimation = ((AnimationDrawable)((ImageView)localObject).getDrawable());
        this.handAnimation.start();
        ((ImageView)localObject).startAnimation(AnimationUtils.loadAnimation(this, paramInt));
        ((ImageView)localObject).setVisibility(0);
        return;
      }
      // Already seen in an earlier session, so the hint is dropped for the rest of this one.
      this.firstHandHint = false;
    }
  }
  
  /**
   * Drops cached view references before the tree is recycled. rootView and the buttons are kept.
   */
  private void clearViews() {
    this.datosLayout = null;
    this.botonesLayout = null;
    this.estadisticasScroll = null;
    this.logrosPanel = null;
    this.trofeosPanel = null;
  }
  
  protected void updateTotals() {
    ((TextView_Evlezo)findViewById(R.id.Estad_textView_Puntos)).setText(EvlezoApp.formatNumber(EvlezoApp.getAppConfig().getTotalPoints()));
    ((TextView_Evlezo)findViewById(R.id.Estad_textView_Logros)).setText(EvlezoApp.formatNumber(EvlezoApp.getAppConfig().getAchievementPoints()));
    ((TextView_Evlezo)findViewById(R.id.estad_tvSilverCoins)).setText(EvlezoApp.formatNumber(EvlezoApp.getIntPref("sp145", 0)));
  }
  
  /**
   * INVISIBLE rather than GONE keeps their space, so the layout does not shift when showDataPanels
   * animates them in.
   */
  private void hideDataPanels() {
    if ((this.datosLayout == null) || (this.botonesLayout == null)) {
      findViews();
    }
    this.datosLayout.setVisibility(4);
    this.botonesLayout.setVisibility(4);
  }
  
  /**
   * Arguments are the visibilities of the achievements, trophies and statistics panels, in that
   * order. Exactly one is expected to be 0 (VISIBLE).
   */
  private void setPanelVisibility(int paramInt1, int paramInt2, int paramInt3) {
    if ((this.logrosPanel == null) || (this.trofeosPanel == null) || (this.estadisticasScroll == null) || (this.logrosButton == null) || (this.trofeosButton == null) || (this.estadButton == null)) {
      findViews();
    }
    int i = R.anim.ani_right_in2;
    // Read before the setVisibility calls below. Trophies slide in from the left only when coming
    // from statistics, and from the right when coming from achievements.
    if ((paramInt1 == 0) || ((paramInt2 == 0) && (this.estadisticasScroll.getVisibility() == 0)))
    {
      i = R.anim.ani_left_in2;
    }
    Object localObject = AnimationUtils.loadAnimation(this, i);
    ((Animation)localObject).setDuration(500L);
    // Only the panel becoming visible is animated.
    if (paramInt1 == 0) {
      this.logrosPanel.startAnimation((Animation)localObject);
    } else if (paramInt2 == 0) {
      this.trofeosPanel.startAnimation((Animation)localObject);
    } else {
      this.estadisticasScroll.startAnimation((Animation)localObject);
    }
    this.logrosPanel.setVisibility(paramInt1);
    this.trofeosPanel.setVisibility(paramInt2);
    this.estadisticasScroll.setVisibility(paramInt3);
    // The button of the visible panel is disabled. onResume relies on this to tell which panel is
    // showing.
    this.logrosButton.setEnabled(isVisibleState(paramInt1));
    this.trofeosButton.setEnabled(isVisibleState(paramInt2));
    this.estadButton.setEnabled(isVisibleState(paramInt3));
  }
  
  /**
   * Places the hand's top-left corner at the centre of its target. A target at (100, 400) sized
   * 200x60 gives margins left 200, top 430.
   */
  private void positionHand(int paramInt) {
    ImageView localImageView = (ImageView)findViewById(R.id.estadisticas_iv_hand);
    int[] arrayOfInt = new int[2];
    int i;
    int j;
    if (paramInt == 1) {
      // second achievement row (ids are offset by 1000000)
      TextView_Evlezo localTextView_Evlezo = (TextView_Evlezo)findViewById(1000002);
      try {
        localTextView_Evlezo.getLocationOnScreen(arrayOfInt);
      }
      catch (Exception localException1) {}
      // {0, 0} means the location was not filled or the view is not laid out yet. The hand keeps
      // its previous position.
      if ((arrayOfInt[0] <= 0) && (arrayOfInt[1] <= 0)) {
        return;
      }
      paramInt = localTextView_Evlezo.getWidth();
      i = localTextView_Evlezo.getHeight();
      j = arrayOfInt[0];
      int k = paramInt / 2;
      int m = arrayOfInt[1];
      i /= 2;
      paramInt = -2;
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(paramInt, paramInt);
      localLayoutParams.leftMargin = (j + k);
      localLayoutParams.topMargin = (m + i);
      localImageView.setLayoutParams(localLayoutParams);
    } else if (paramInt == 2) {
      ImageView localImageView2 = (ImageView)findViewById(R.id.estadisticas_iv_trofeo4);
      try {
        localImageView2.getLocationOnScreen(arrayOfInt);
      }
      catch (Exception localException2) {}
      if ((arrayOfInt[0] <= 0) && (arrayOfInt[1] <= 0)) {
        return;
      }
      paramInt = localImageView2.getWidth();
      i = localImageView2.getHeight();
      j = arrayOfInt[0];
      int k = paramInt / 2;
      int m = arrayOfInt[1];
      i /= 2;
      paramInt = -2;
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(paramInt, paramInt);
      localLayoutParams.leftMargin = (j + k);
      localLayoutParams.topMargin = (m + i);
      localImageView.setLayoutParams(localLayoutParams);
    }
  }
  
  private void showDataPanels() {
    if ((this.datosLayout == null) || (this.botonesLayout == null)) {
      findViews();
    }
    Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.ani_top_in);
    this.datosLayout.startAnimation(localAnimation);
    this.datosLayout.setVisibility(0);
    localAnimation = AnimationUtils.loadAnimation(this, R.anim.ani_bottom_in);
    this.botonesLayout.startAnimation(localAnimation);
    this.botonesLayout.setVisibility(0);
  }
  
  /**
   * Re-resolves all cached panels and buttons. The callers use this to recover from the nulls set
   * by clearViews.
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
   * True for INVISIBLE (4) or GONE (8), so a panel's button is enabled only while that panel is
   * hidden.
   */
  private boolean isVisibleState(int paramInt) {
    return paramInt != 0;
  }
  
  public void btnEstad_onClick(View paramView) {
    EvlezoApp.playClickSound();
    setPanelVisibility(8, 8, 0);
    // 3 is not a hint target, so this only hides the hand.
    showHandHint(3);
  }
  
  public void btnLogros_onClick(View paramView) {
    EvlezoApp.playClickSound();
    setPanelVisibility(0, 8, 8);
    showHandHint(1);
  }
  
  public void btnTrofeos_onClick(View paramView) {
    EvlezoApp.playClickSound();
    setPanelVisibility(8, 0, 8);
    showHandHint(2);
  }
  
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    EvlezoApp.setImmersiveMode(getWindow());
    if (!FacebookSdk.isInitialized()) {
      FacebookSdk.sdkInitialize(getApplicationContext());
    }
    EvlezoApp.getNumberFormatter().applyLocale(this);
    // Must precede every findViewById below. The locale is applied first so the inflated layout
    // picks up its strings.
    setContentView(R.layout.activity_estadisticas);
    this.handler = new Handler();
    this.rootView = ((ViewGroup)findViewById(R.id.estadisticas_rootView));
    // Captured here because buildTrophyRow reads it from the background thread for every row.
    this.textSize = Float.valueOf(((TextView_Evlezo)findViewById(R.id.Estad_textView_Puntos)).getTextSize());
    updateTotals();
    setTrophyImages();
    fillStatistics();
    // The data panels start hidden, and onResume animates them in.
    hideDataPanels();
    // The screen opens on the achievements panel. This disables its button, which onResume checks
    // to decide which hint to show.
    setPanelVisibility(0, 8, 8);
  }
  
  protected void onDestroy() {
    super.onDestroy();
    try {
      // Stops the task from publishing rows into a destroyed activity.
      if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
        this.loadTask.cancel(true);
      }
    }
    catch (Exception localException1) {}
    clearViews();
    try {
      EvlezoApp.recycleViewTree(findViewById(R.id.estadisticas_rootView));
    }
    catch (Exception localException2) {}
    System.gc();
  }
  
  protected void onPause() {
    super.onPause();
    // Reset to frame 0 and released. showHandHint builds a fresh animation next time.
    if ((this.handAnimation != null) && (this.handAnimation.isRunning())) {
      try {
        this.handAnimation.stop();
        this.handAnimation.selectDrawable(0);
        this.handAnimation = null;
      }
      catch (Exception localException) {}
    }
  }
  
  @SuppressLint({"NewApi"})
  protected void onResume() {
    super.onResume();
    showDataPanels();
    if (this.dataLoaded) {
      EvlezoApp.checkInitialized(Estadisticas.class.getSimpleName());
      setTrophyImages();
    } else {
      ((EvlezoApp)getApplication()).getContext();
      // Starts a load only if none is in progress. Once dataLoaded is true, this branch is never
      // reached again.
      if ((this.loadTask == null) || (this.loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
        this.loadTask = new TrophyLoadTask(this);
        // From API 13 up, the thread pool is used instead of execute's serial default, so rows are
        // not queued behind other tasks.
        if (Build.VERSION.SDK_INT <= 12) {
          this.loadTask.execute(new Void[0]);
        } else {
          this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
      }
    }
    Button_Evlezo localButton_Evlezo = (Button_Evlezo)findViewById(R.id.estadisticas_btnLogros);
    // A disabled button marks the visible panel. The achievements hint is attempted only after
    // rows exist. Otherwise onPostExecute triggers it.
    if ((localButton_Evlezo != null) && (!localButton_Evlezo.isEnabled())) {
      if (this.dataLoaded) {
        showHandHint(1);
      }
    } else {
      localButton_Evlezo = (Button_Evlezo)findViewById(R.id.estadisticas_btnTrofeos);
      if ((localButton_Evlezo != null) && (!localButton_Evlezo.isEnabled())) {
        showHandHint(2);
      } else {
        showHandHint(3);
      }
    }
  }
  
  public void onWindowFocusChanged(boolean paramBoolean) {
    super.onWindowFocusChanged(paramBoolean);
    if (paramBoolean) {
      this.handler.postDelayed(new Runnable()
        {
          public void run() {
            if (Estadisticas.this.rootView != null) {
              // 2048 is FLAG_FORCE_NOT_FULLSCREEN. It is cleared one second after focus returns,
              // then the root is laid out again so the immersive mode takes effect.
              Estadisticas.this.getWindow().clearFlags(2048);
              Estadisticas.this.rootView.requestLayout();
            }
          }
        },         1000L);
      EvlezoApp.setImmersiveMode(getWindow());
    }
  }
  
  View.OnClickListener trophyClickListener = new View.OnClickListener() {
    public void onClick(View paramAnonymousView) {
      // The tag holds the achievement id. It is set only when the formatter is interactive, and
      // untagged rows are ignored.
      if (paramAnonymousView.getTag() != null) {
        int i = Integer.parseInt(paramAnonymousView.getTag().toString());
        EvlezoApp.playClickSound();
        Estadisticas.this.showTrophyDetail(i);
      }
    }
  };
  
  public void showTrophyDetail(int paramInt) {
    final Dialog localDialog = new Dialog(this);
    localDialog.getWindow().requestFeature(1);
    localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    localDialog.getWindow().setWindowAnimations(R.style.dialog_animation_in);
    localDialog.setContentView(R.layout.dialog_detalle_logro);
    ((TextView_Evlezo)localDialog.findViewById(R.id.dialogTrofeo_tvTitulo)).setText(EvlezoApp.getAchievementCatalog().getAchievementTitle(paramInt));
    ((TextView_Evlezo)localDialog.findViewById(R.id.dialogTrofeo_Descripcion)).setText(EvlezoApp.getAchievementCatalog().getAchievementDescription(paramInt));
    ((TextView_Evlezo)localDialog.findViewById(R.id.dialogLogro_descOro)).setText(EvlezoApp.getAchievementCatalog().getMedalDescription(paramInt, 3));
    ((TextView_Evlezo)localDialog.findViewById(R.id.dialogLogro_descPlata)).setText(EvlezoApp.getAchievementCatalog().getMedalDescription(paramInt, 2));
    ((TextView_Evlezo)localDialog.findViewById(R.id.dialogLogro_descBronce)).setText(EvlezoApp.getAchievementCatalog().getMedalDescription(paramInt, 1));
    ((Button_Evlezo)localDialog.findViewById(R.id.dialog_btnCerrar)).setOnClickListener(new View.OnClickListener() {
      public void onClick(View paramAnonymousView) {
        EvlezoApp.playClickSound();
        localDialog.dismiss();
      }
    });
    // A failure to show is only reported. The hint preference below is still recorded.
    try {
      localDialog.show();
    }
    catch (Exception localException) {
      EvlezoApp.reportError(localException);
    }
    // Opening any achievement counts as having seen the hint. It is stored so later visits skip
    // it, and the hand is hidden now.
    if (this.firstHandHint) {
      EvlezoApp.setBooleanPref("sp17", true);
      this.firstHandHint = false;
      showHandHint(3);
    }
  }
  
  public void trofeo_OnClick(View paramView) {
    EvlezoApp.playClickSound();
    if (paramView.getTag() != null) {
      shareTrophy(Integer.parseInt(paramView.getTag().toString()));
    }
  }
  
  public void shareTrophy(int paramInt) {
    new TrophyHelper().showTrophy(this, paramInt);
    // Opening any trophy counts as having seen the hint. It is stored so later visits skip it, and
    // the hand is hidden now.
    if (this.secondHandHint) {
      EvlezoApp.setBooleanPref("sp18", true);
      this.secondHandHint = false;
      showHandHint(3);
    }
  }
  
  private class TrophyLoadTask extends AsyncTask<Void, LinearLayout, Integer> {
    private Context context;
    
    public TrophyLoadTask(Context paramContext) {
      this.context = paramContext;
    }
    
    /**
     * Walks catalogue positions 1 to 22. Ids 12, 18 and 19 are always skipped. Id 13 appears only
     * for Spanish, and id 21 only when url_diccionario is non-empty. Each row is published as soon
     * as it is built.
     */
    protected Integer doInBackground(Void... paramVarArgs) {
      String str = Estadisticas.this.getString(R.string.url_diccionario);
      for (int i = 1; i <= 22; i++) {
        int j = AchievementCatalog.getAchievementId(i);
        if ((EvlezoApp.getNumberFormatter().getLanguage().equalsIgnoreCase("es") || (j != 13))
            && ((j != 21) || ((str != null) && (str.length() != 0))) && (j != 12) && (j != 18) && (j != 19)) {
          publishProgress(new LinearLayout[] { buildTrophyRow(j, EvlezoApp.getAchievementCatalog().getAchievementTitle(j), EvlezoApp.getAppConfig().bronzeMedals[j],
              EvlezoApp.getAppConfig().silverMedals[j], EvlezoApp.getAppConfig().goldMedals[j]) });
        }
      }
      // The result is ignored by onPostExecute.
      return null;
    }
    
    /**
     * Medal flags are treated as booleans: any non-zero value shows the medal, and 0 shows an
     * empty slot.
     */
    protected LinearLayout buildTrophyRow(int paramInt1, String paramString, int paramInt2, int paramInt3, int paramInt4) {
      LinearLayout localLinearLayout = new LinearLayout(((EvlezoApp)Estadisticas.this.getApplication()).getContext());
      if (EvlezoApp.getNumberFormatter().isInteractive()) {
        localLinearLayout.setTag(Integer.valueOf(paramInt1));
        localLinearLayout.setOnClickListener(trophyClickListener);
      }
      ImageView localImageView1 = new ImageView(this.context);
      ImageView localImageView2 = new ImageView(this.context);
      ImageView localImageView3 = new ImageView(this.context);
      TextView_Evlezo localTextView_Evlezo = new TextView_Evlezo(((EvlezoApp)Estadisticas.this.getApplication()).getContext(), "fonts/Texto.ttf");
      localTextView_Evlezo.setTextColor(Estadisticas.this.getResources().getColor(R.color.txtTexto_TextColor));
      localTextView_Evlezo.setGravity(16);
      localTextView_Evlezo.setLayoutParams(new TableLayout.LayoutParams(-1, -2));
      localTextView_Evlezo.setForceTextFit(true);
      localTextView_Evlezo.setTextSize(0, textSize.floatValue());
      localTextView_Evlezo.setText(paramString);
      localTextView_Evlezo.setTag(Integer.valueOf(paramInt1));
      // The offset keeps row ids apart from layout ids, and positionHand looks rows up by this id.
      localTextView_Evlezo.setId(paramInt1 + 1000000);
      if (paramInt2 != 0) {
        localImageView1.setImageResource(R.drawable.medalla_bronce);
      } else {
        localImageView1.setImageResource(R.drawable.medalla_vacia);
      }
      if (paramInt3 != 0) {
        localImageView2.setImageResource(R.drawable.medalla_plata);
      } else {
        localImageView2.setImageResource(R.drawable.medalla_vacia);
      }
      if (paramInt4 != 0) {
        localImageView3.setImageResource(R.drawable.medalla_oro);
      } else {
        localImageView3.setImageResource(R.drawable.medalla_vacia);
      }
      // The order is fixed: bronze, silver, gold, then the title.
      localLinearLayout.addView(localImageView1);
      localLinearLayout.addView(localImageView2);
      localLinearLayout.addView(localImageView3);
      localLinearLayout.addView(localTextView_Evlezo);
      localLinearLayout.setGravity(16);
      return localLinearLayout;
    }
    
    protected void onPostExecute(Integer paramInteger) {
      // Set before the hint call, which requires dataLoaded for the achievements hint.
      dataLoaded = true;
      try {
        findViewById(R.id.Estadisticas_loadingPanel).setVisibility(8);
      }
      catch (Exception localException) {
        EvlezoApp.reportError(localException);
      }
      // Only while the achievements panel is the one shown (its button disabled).
      if ((logrosButton != null) && (!logrosButton.isEnabled())) {
        showHandHint(1);
      }
    }
    
    /**
     * Runs on the UI thread and adds one row per published value, in catalogue order.
     */
    protected void onProgressUpdate(LinearLayout... paramVarArgs) {
      if (logrosLayout == null) {
        logrosLayout = ((LinearLayout)findViewById(R.id.layout_logros));
      }
      try {
        logrosLayout.addView(paramVarArgs[0]);
      }
      catch (Exception localException) {
        EvlezoApp.reportError(localException);
      }
    }
  }
}
