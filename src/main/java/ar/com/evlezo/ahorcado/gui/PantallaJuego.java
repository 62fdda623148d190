/*
 * Runs one hangman match on screen. It builds a keyboard for the match language, passes letter and
 * help taps to the Partida object, and redraws the word, hangman images, coin counts and player
 * panels from Partida's state. After each input, handleGameState reads the match state and either
 * offers a rewarded video that removes one wrong guess or shows an end-of-match fragment; that
 * fragment's callbacks start the next round or close the activity. Lifecycle methods pause and
 * resume the Partida, keep a paused flag and the match setup in preferences across recreation, and
 * drive a randomly timed idle animation. Interstitial and rewarded ads load in the background, and
 * their status is pushed to the rewarded-ad dialog found by tag DF_RA.
 */
package ar.com.evlezo.ahorcado.gui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import ar.com.evlezo.ahorcado.DesafioState;
import ar.com.evlezo.ahorcado.Idioma;
import ar.com.evlezo.ahorcado.InterstitialLoader;
import ar.com.evlezo.ahorcado.Monedas;
import ar.com.evlezo.ahorcado.Partida;
import ar.com.evlezo.ahorcado.R;
import ar.com.evlezo.ahorcado.EvlezoApp;

import com.facebook.FacebookSdk;
import com.facebook.login.widget.ProfilePictureView;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valtetor.library.Button_Evlezo;
import com.valtetor.library.TextView_Evlezo;
import com.unity3d.ads.metadata.MetaData;

import common.data.util.Converter;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Hosts one match and receives the callbacks of the end-of-match fragments (onGameResult,
 * onRoundResult, showBlock, showBlockScreen) and of the rewarded video ad. m_Partida holds the
 * game state, and every view refresh below reads from it.
 */
public class PantallaJuego extends FragmentActivity implements FinPartidaFragment.FinPartidaListener, FinDesafioFragment.FinDesafioListener, RewardedVideoAdListener {

	/** Layouts */
	private RelativeLayout m_layAhorcado;
	/**
	 * These three and m_layAhorcado are looked up lazily by findLayouts and nulled in onDestroy;
	 * hideGameLayouts looks them up again when any one of them is null.
	 */
	private LinearLayout m_layDatos;
	private LinearLayout m_layPalabra;
	private LinearLayout m_layTeclado;
	
	/**
	 * Holds a loaded interstitial only from onAdLoaded until it is shown; null means none is
	 * ready, which is the only case in which loadInterstitial requests another.
	 */
	private InterstitialAd m_InterstitialAd;
	/**
	 * Time in milliseconds of the last interstitial shown. It starts at 0, so the 180-second check
	 * in shouldShowInterstitial passes on the first attempt.
	 */
	private long lastInterstitialTimestamp;

    /** The reward video ad instance. */
    private RewardedVideoAd mRewardedVideoAd;
	
	/** La partida */
	private Partida m_Partida;
	
	/**
	 * Exit confirmation dialog, kept in a field so the Yes and No handlers built in showExitDialog
	 * can dismiss it.
	 */
	private Dialog siNoDialog;
	
	/**
	 * Created on first use by playBackgroundSound and released in onDestroy.
	 */
	private MediaPlayer mp;

	/**
	 * Title and description of the revealed category. They are filled as a side effect of
	 * getCategoryIcon and read later by showMessageDialog.
	 */
	private String m_sCatTitle;
	private String m_sCatDesc;
	/**
	 * Posts the delayed full-screen relayout from onWindowFocusChanged.
	 */
	private Handler uiHandler;
    private ViewGroup m_rootView;
    /**
     * Copied into preference sp36 by onPause and read back in onResume, so a resumed match re-runs
     * handleGameState in onResumeFragments.
     */
    private boolean isPaused = false;
    /**
     * Set while btn_onClick handles a letter, so a tap that arrives while that call is running is
     * dropped.
     */
    private boolean isProcessingInput = false;
    /**
     * Number of keys in each keyboard row, computed by computeKeyRows from the length of the
     * keyboard string.
     */
    private int keyRow1Size;
    private int keyRow2Size;
    private int keyRow3Size;
    private int keyRow4Size;
    /**
     * Three rows by default; setupKeyboard raises this to four for Russian and Ukrainian before
     * the rows are computed.
     */
    private int keyboardRowCount = 3;

    /**
     * The current one-shot idle animation. loadOneShotAnimation sets it, and it is stopped and
     * reset to frame 0 on pause or before the next one starts.
     */
    private AnimationDrawable m_AnADrawableParaDecir;

    private Runnable idleRunnable;
    /**
     * Runs the idle animation chain. Its callbacks are cleared on pause and every time
     * scheduleIdleAnimation starts a new chain.
     */
    private Handler idleHandler = new Handler();

    /**
     * 2 while an idle run is queued, 1 while that run executes, 0 when nothing is pending;
     * onResume starts a new chain only at 0.
     */
    private int idleCounter = 0;
    /**
     * Set on the first tap of Yes in the exit dialog, so further taps do not abandon the match
     * twice; showExitDialog also refuses to build a new dialog once it is set.
     */
    private boolean exitDialogShown = false;

    /**
     * Load state pushed to RewardedAdDialog: 10 when a load is requested, 20 when loaded, 30 when
     * loading fails, 40 once a reward is granted.
     */
    private int rewardStatus = 0;

    /**
     * True from the moment the ad is shown until it closes, leaves the app or rewards. It stops a
     * second show and stops the dialog's dismiss from ending the match in the meantime.
     */
    private boolean isShowingAd = false;
    /**
     * Makes the first refreshGameView write scores directly instead of animating them from
     * whatever text the layout starts with.
     */
    private boolean firstTime = true;
    private AnimationDrawable m_AnADrawable_HandProp;
    /**
     * Which help button the hand tutorial points at: 1 Bomba, 2 Categoria, 3 Varita, 0 none. The
     * value equals the help id plus one, which btnEspecial_onClick compares against.
     */
    private int currentHandHelper = 0;
    /**
     * Tutorial step: 1 shows the hand, 2 hides it and records completion. While it is above 0,
     * only the button the hand points at responds.
     */
    private int currentHandState;
    /**
     * Counts calls to shouldShowInterstitial since the last interstitial was shown; reset to 0
     * when one is shown.
     */
    private int interstitialActionCount = 0;

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // A granted reward means the rewarded dialog is no longer needed, so it is dismissed when
        // fragments resume.
        if (getSupportFragmentManager().findFragmentByTag("DF_RA") != null && rewardGranted)
            ((RewardedAdDialog) getSupportFragmentManager().findFragmentByTag("DF_RA")).dismiss();
        // After a pause, or when the sixth wrong guess is already on the board, the match state is
        // checked again so the end fragment or the reward offer appears.
        if (isPaused || m_Partida.wrongCount >= 6)
            handleGameState(false);
    }

    /**
     * Removes the fragment with the given tag and hides the end-of-match container. It does
     * nothing once the activity is finishing or, on API 17 and later, destroyed.
     */
    public void removeFragment(String TAG, boolean animate) {
        if (!isFinishing()) {
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                if (isDestroyed())
                    return;
            }
            // A null or empty tag skips everything, including hiding the container.
            if (TAG != null && TAG.length() > 0) {
                androidx.fragment.app.Fragment f_i;
                f_i = getSupportFragmentManager().findFragmentByTag(TAG);
                if (f_i != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // When animated, the fragment slides out to the left.
                    if (animate)
                        transaction.setCustomAnimations(R.anim.ani_left_in, R.anim.ani_left_out);
                    // A failed commit is reported and the activity is finished.
                    try {
                        transaction.remove(f_i);
                        transaction.commit();
                    } catch (Exception ex) {
                        EvlezoApp.reportError(ex);
                        finish();
                    }
                }
                // The container is hidden even when no fragment had that tag.
                findViewById(R.id.pantallaJuego_fl_finPartida).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the fragment in the end-of-match container, optionally adding the change to the
     * back stack, and makes the container visible. Both callers in this class pass false for the
     * back stack.
     */
    public void replaceEndFragment(androidx.fragment.app.Fragment newFragment, String tag, boolean addToBackStack) {
        if (!isFinishing()) {
            try {
                if (addToBackStack) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.pantallaJuego_fl_finPartida, newFragment, tag);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.pantallaJuego_fl_finPartida, newFragment, tag);
                    transaction.commit();
                }
                findViewById(R.id.pantallaJuego_fl_finPartida).setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                // The error report records the tag and the back-stack flag before the activity
                // closes.
                String parms = "Tag: " + (tag==null ? "NULL" : tag) + "\naddToBackStack: " + String.valueOf(addToBackStack);
                EvlezoApp.reportErrorWithContext(ex, "PantallaJuego->replaceFragment msg:" + parms);
                finish();
            }
        }
    }

    /** Start a new match */
    public void startGame(){
        // With a null word Partida picks one, except in game type 3, where initGame falls back to
        // the palabraEscondida intent extra.
        initGame(null, true);
    }

    /**
     * Start a new match using the specified word.
     */
    public void startGameWithWord(String word){
        initGame(word, true);
    }

    /**
     * Drops the view references on destroy; hideGameLayouts looks them up again if it needs them.
     */
    private void clearLayoutRefs() {
        m_layDatos =null;
        m_layAhorcado =null;
        m_layPalabra =null;
        m_layTeclado =null;
    }

    /** Load the rewarded video ad. */
    private void loadRewardedAd() {
        // Starting a new load means no ad is on screen.
        isShowingAd = false;
        AdRequest adRequest;

        // Consent is read from preference sp_cg015, which defaults to personalized. Any other
        // stored status requests non-personalized ads through the AdMob extra npa=1.
        if (EvlezoApp.getIntPref("sp_cg015", ConsentStatus.PERSONALIZED.ordinal()) != ConsentStatus.PERSONALIZED.ordinal()) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            // With personalized consent, the Unity Ads metadata gdpr.consent is committed as true
            // before a plain request is built.
            MetaData gdprMetaData = new MetaData(this);
            gdprMetaData.set("gdpr.consent", true);
            gdprMetaData.commit();

            adRequest = new AdRequest.Builder()
                    .build();
        }

        // Status 10 is also pushed to a rewarded dialog that is already showing, so it reflects
        // the pending load.
        rewardStatus = 10;
        mRewardedVideoAd.loadAd(getString(R.string.REWARDED_AD_UNIT_ID), adRequest);
        RewardedAdDialog dialog = (RewardedAdDialog)getSupportFragmentManager().findFragmentByTag("DF_RA");
        if (dialog!=null)
            dialog.setRewardStatus(rewardStatus);
    }

    /**
     * Makes the four game areas invisible so animateLayoutsIn can slide them in. The keyboard is
     * set to GONE rather than INVISIBLE, so it takes no space until it is shown.
     */
    private void hideGameLayouts() {
        if (m_layAhorcado ==null || m_layDatos==null || m_layPalabra==null || m_layTeclado ==null)
            findLayouts();
        m_layAhorcado.setVisibility(View.INVISIBLE);
        m_layDatos.setVisibility(View.INVISIBLE);
        m_layPalabra.setVisibility(View.INVISIBLE);
        m_layTeclado.setVisibility(View.GONE);
    }

    /**
     * Puts the stats tracker's one-shot animation into the ad or the at image view, chosen by
     * isAdVariant, and keeps the drawable so scheduleIdleAnimation can start it. Without such an
     * animation nothing changes.
     */
    private void loadOneShotAnimation() {
        if (EvlezoApp.getStatsTracker().hasOneShotAnimation()) {
            ImageView iv;
            if (EvlezoApp.getStatsTracker().isAdVariant())
                iv= (ImageView) findViewById(R.id.pantallaJuego_ani_oneShot_ad);
            else
                iv = (ImageView) findViewById(R.id.pantallaJuego_ani_oneShot_at);
            try {
                iv.setImageDrawable(getResources().getDrawable(EvlezoApp.getStatsTracker().getOneShotAnimationResId()));
            } catch (Resources.NotFoundException ex) {
                EvlezoApp.reportError(ex);
                return;
            }
            try {
                // The cast fails when the resource is not an AnimationDrawable; the failure is
                // reported and the field keeps its previous value.
                m_AnADrawableParaDecir = (AnimationDrawable) iv.getDrawable();
            } catch (Exception ex) {
                EvlezoApp.reportError(ex);
            }

        }
    }

    /**
     * Returns the icon of the revealed category and, as a side effect, sets m_sCatTitle and
     * m_sCatDesc, so it must run before showMessageDialog reads them. If the category help is
     * unused or the id is outside 1 to 28, it returns btn_categoria and leaves both texts
     * unchanged.
     */
    private int getCategoryIcon() {
        if (m_Partida.helpUses[1]>0)
            switch (m_Partida.categoryId) {
                case 1:
                    m_sCatTitle = getString(R.string.cat01_titulo);
                    m_sCatDesc = getString(R.string.cat01_descripcion);
                    return R.drawable.ic_cat_01;
                case 2:
                    m_sCatTitle = getString(R.string.cat02_titulo);
                    m_sCatDesc = getString(R.string.cat02_descripcion);
                    return R.drawable.ic_cat_02;
                case 3:
                    m_sCatTitle = getString(R.string.cat03_titulo);
                    m_sCatDesc = getString(R.string.cat03_descripcion);
                    return R.drawable.ic_cat_03;
                case 4:
                    m_sCatTitle = getString(R.string.cat04_titulo);
                    m_sCatDesc = getString(R.string.cat04_descripcion);
                    return R.drawable.ic_cat_04;
                case 5:
                    m_sCatTitle = getString(R.string.cat05_titulo);
                    m_sCatDesc = getString(R.string.cat05_descripcion);
                    return R.drawable.ic_cat_05;
                case 6:
                    m_sCatTitle = getString(R.string.cat06_titulo);
                    m_sCatDesc = getString(R.string.cat06_descripcion);
                    return R.drawable.ic_cat_06;
                case 7:
                    m_sCatTitle = getString(R.string.cat07_titulo);
                    m_sCatDesc = getString(R.string.cat07_descripcion);
                    return R.drawable.ic_cat_07;
                case 8:
                    m_sCatTitle = getString(R.string.cat08_titulo);
                    m_sCatDesc = getString(R.string.cat08_descripcion);
                    return R.drawable.ic_cat_08;
                case 9:
                    m_sCatTitle = getString(R.string.cat09_titulo);
                    m_sCatDesc = getString(R.string.cat09_descripcion);
                    return R.drawable.ic_cat_09;
                case 10:
                    m_sCatTitle = getString(R.string.cat10_titulo);
                    m_sCatDesc = getString(R.string.cat10_descripcion);
                    return R.drawable.ic_cat_10;
                case 11:
                    m_sCatTitle = getString(R.string.cat11_titulo);
                    m_sCatDesc = getString(R.string.cat11_descripcion);
                    return R.drawable.ic_cat_11;
                case 12:
                    m_sCatTitle = getString(R.string.cat12_titulo);
                    m_sCatDesc = getString(R.string.cat12_descripcion);
                    return R.drawable.ic_cat_12;
                case 13:
                    m_sCatTitle = getString(R.string.cat13_titulo);
                    m_sCatDesc = getString(R.string.cat13_descripcion);
                    return R.drawable.ic_cat_13;
                case 14:
                    m_sCatTitle = getString(R.string.cat14_titulo);
                    m_sCatDesc = getString(R.string.cat14_descripcion);
                    return R.drawable.ic_cat_14;
                case 15:
                    m_sCatTitle = getString(R.string.cat15_titulo);
                    m_sCatDesc = getString(R.string.cat15_descripcion);
                    return R.drawable.ic_cat_15;
                case 16:
                    m_sCatTitle = getString(R.string.cat16_titulo);
                    m_sCatDesc = getString(R.string.cat16_descripcion);
                    return R.drawable.ic_cat_16;
                case 17:
                    m_sCatTitle = getString(R.string.cat17_titulo);
                    m_sCatDesc = getString(R.string.cat17_descripcion);
                    return R.drawable.ic_cat_17;
                case 18:
                    m_sCatTitle = getString(R.string.cat18_titulo);
                    m_sCatDesc = getString(R.string.cat18_descripcion);
                    return R.drawable.ic_cat_18;
                case 19:
                    m_sCatTitle = getString(R.string.cat19_titulo);
                    m_sCatDesc = getString(R.string.cat19_descripcion);
                    return R.drawable.ic_cat_19;
                case 20:
                    m_sCatTitle = getString(R.string.cat20_titulo);
                    m_sCatDesc = getString(R.string.cat20_descripcion);
                    return R.drawable.ic_cat_20;
                case 21:
                    m_sCatTitle = getString(R.string.cat21_titulo);
                    m_sCatDesc = getString(R.string.cat21_descripcion);
                    return R.drawable.ic_cat_21;
                case 22:
                    m_sCatTitle = getString(R.string.cat22_titulo);
                    m_sCatDesc = getString(R.string.cat22_descripcion);
                    return R.drawable.ic_cat_22;
                case 23:
                    m_sCatTitle = getString(R.string.cat23_titulo);
                    m_sCatDesc = getString(R.string.cat23_descripcion);
                    return R.drawable.ic_cat_23;
                case 24:
                    m_sCatTitle = getString(R.string.cat24_titulo);
                    m_sCatDesc = getString(R.string.cat24_descripcion);
                    return R.drawable.ic_cat_24;
                case 25:
                    m_sCatTitle = getString(R.string.cat25_titulo);
                    m_sCatDesc = getString(R.string.cat25_descripcion);
                    return R.drawable.ic_cat_25;
                case 26:
                    m_sCatTitle = getString(R.string.cat26_titulo);
                    m_sCatDesc = getString(R.string.cat26_descripcion);
                    return R.drawable.ic_cat_26;
                case 27:
                    m_sCatTitle = getString(R.string.cat27_titulo);
                    m_sCatDesc = getString(R.string.cat27_descripcion);
                    return R.drawable.ic_cat_27;
                case 28:
                    m_sCatTitle = getString(R.string.cat28_titulo);
                    m_sCatDesc = getString(R.string.cat28_descripcion);
                    return R.drawable.ic_cat_28;
            }
        return R.drawable.btn_categoria;
    }

    private void setCoinIcons() {
        // If onCreate failed before m_Partida was built, a default match (type 1, difficulty 1,
        // default language) is created and reported, so the view code after it has an object to
        // read.
        if (m_Partida ==null){
            m_Partida = new Partida(1, 1, Idioma.DEFAULT_LANGUAGE);
            EvlezoApp.reportError(new Exception("New Partida on setCoinIcons!"));
        }
        int resId = 0;
        // Game type 1 gets silver coins and types 2 and 3 get bronze, on all five coin images; any
        // other type passes resource 0.
        switch (m_Partida.getGameType()){
            case 1:
                resId = R.drawable.ic_coin_silver;
                break;
            case 2:
            case 3:
                resId = R.drawable.ic_coin_bronze;
                break;
        }

        ((ImageView) findViewById(R.id.pantallaJuego_ivCoinsJ1)).setImageResource(resId);
        ((ImageView) findViewById(R.id.pantallaJuego_ivCoinsJ2)).setImageResource(resId);

        ((ImageView) findViewById(R.id.pantallaJuego_ivCoinsBomba)).setImageResource(resId);
        ((ImageView) findViewById(R.id.pantallaJuego_ivCoinsCategoria)).setImageResource(resId);
        ((ImageView) findViewById(R.id.pantallaJuego_ivCoinsVarita)).setImageResource(resId);

    }

    /** Place the hand over the center of the help button being pointed at */
    private void setHandPropHelper() {
        // Only tutorial values 1 to 3 have a target button.
        if (currentHandHelper == 1 || currentHandHelper == 2 || currentHandHelper == 3) {
            ImageView target = null;
            try {
                ImageView imgHandProp = (ImageView) findViewById(R.id.pantallaJuego_iv_hand);
                int[] outLocation = new int[2];
                switch (currentHandHelper) {
                    case 1:
                        target = (ImageView) findViewById(R.id.pantallajugador_bt_Bomba);
                        break;
                    case 2:
                        target = (ImageView) findViewById(R.id.pantallaJuego_iv_Categoria);
                        break;
                    case 3:
                        target = (ImageView) findViewById(R.id.pantallaJuego_iv_Varita);
                        break;
                }
                if (target != null) {
                    target.getLocationOnScreen(outLocation);
                    // A zero coordinate means the target has not been laid out yet, so the hand
                    // stays where it is; onWindowFocusChanged calls this again once positions
                    // exist.
                    if (outLocation[0] > 0 && outLocation[1] > 0) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The margins put the hand's top-left corner at the target's center. For
                        // example, a 100-px-wide button at screen x 300 places the hand at x 350.
                        params.leftMargin = outLocation[0] + target.getWidth() / 2;
                        params.topMargin = outLocation[1] + target.getHeight() / 2;
                        imgHandProp.setLayoutParams(params);
                    }
                }
            } catch (Exception e) {
                EvlezoApp.reportError(e);
            }
        }
    }

    private void showCategoryHint() {
        // On difficulty 1, outside game type 3, the category is revealed for free by marking its
        // help as used once. updateCategoryIcon fills the texts, and the description then pops up
        // unless preference sp37 is off.
        if (m_Partida.getDifficulty()== 1 && m_Partida.getGameType()!= 3) {
            m_Partida.helpUses[1] = 1;
            updateCategoryIcon();
            if (EvlezoApp.getBooleanPref("sp37", true))
                showMessageDialog(m_sCatTitle, m_sCatDesc, true);
        }
    }

    private void setHandVisibility(boolean visible) {
        ImageView iv = (ImageView) findViewById(R.id.pantallaJuego_iv_hand);
        // Showing positions the hand first, then reloads ani_hand and starts it. Hiding clears the
        // drawable and removes the view from the layout.
        if (visible) {
            setHandPropHelper();
            iv.setImageDrawable(getResources().getDrawable( R.drawable.ani_hand));
            m_AnADrawable_HandProp = (AnimationDrawable)iv.getDrawable();
            m_AnADrawable_HandProp.start();
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setImageDrawable(null);
            iv.setVisibility(View.GONE);
        }
    }

    private void showInterstitialIfReady(){
        // shouldShowInterstitial runs first and counts every call, even when no ad is loaded.
        // After a show, the counter and timestamp reset and the field is cleared, so the next
        // initGame loads a new ad.
        if (this.shouldShowInterstitial() && m_InterstitialAd !=null && m_InterstitialAd.isLoaded()) {
            m_InterstitialAd.show();
            this.interstitialActionCount = 0;
            lastInterstitialTimestamp = Calendar.getInstance().getTimeInMillis();
            m_InterstitialAd =null;
        }
    }

    private void animateLayoutsIn() {
        //Hago visible la pantalla
        hideGameLayouts();

        Animation AniRightIn = AnimationUtils.loadAnimation(this, R.anim.ani_right_in);
        Animation AniLeftIn = AnimationUtils.loadAnimation(this, R.anim.ani_left_in);
        Animation AniBottomIn = AnimationUtils.loadAnimation(this, R.anim.ani_bottom_in);
        Animation AniScaleUp = AnimationUtils.loadAnimation(this, R.anim.ani_scale_up);

        // Each area starts its animation and is then made visible: the hangman enters from the
        // left, the data from the right, the word scales up and the keyboard rises from the
        // bottom.
        m_layAhorcado.startAnimation(AniLeftIn);
        m_layAhorcado.setVisibility(View.VISIBLE);

        m_layDatos.startAnimation(AniRightIn);
        m_layDatos.setVisibility(View.VISIBLE);

        m_layPalabra.startAnimation(AniScaleUp);
        m_layPalabra.setVisibility(View.VISIBLE);

        m_layTeclado.startAnimation(AniBottomIn);
        m_layTeclado.setVisibility(View.VISIBLE);
    }

    private void finishHandTutorial() {
        // Records completion of that help's tutorial in preference sp20, sp21 or sp22, then clears
        // the tutorial state.
        switch (currentHandHelper) {
            case 1:
                EvlezoApp.setBooleanPref("sp20", true);
                break;
            case 2:
                EvlezoApp.setBooleanPref("sp21", true);
                break;
            case 3:
                EvlezoApp.setBooleanPref("sp22", true);
                break;
        }
        currentHandState = 0;
        currentHandHelper = 0;
    }
    private void advanceHandTutorial() {
        // Called after a help tap while a tutorial runs. The first call shows the hand; the second
        // hides it and finishes the tutorial.
        currentHandState++;
        if (currentHandState == 1) {
            setHandVisibility(true);
        } else if (currentHandState == 2) {
            setHandVisibility(false);
            finishHandTutorial();
        }
    }

    private void refreshGameView() {
        // Redraws the theme, word, hangman, used letters, category icon and player panels from
        // m_Partida. The first call writes scores directly; later calls animate them from the
        // value currently shown.
        boolean animate = true;
        if (firstTime){
            animate = false;
            firstTime = false;
        }
        applyThemeImages();
        showWordText();
        updateHangmanImages();
        markUsedLetters();
        updateCategoryIcon();
        refreshPlayerPanels(animate);
    }

    private void updateSpendableButtons(int currentScore) {
        // Each help compares the cost of its next use with the given coins; an unaffordable help
        // gets red cost text and a disabled button. Bomba's next use is helpUses[0]+1, so after
        // two uses it prices use 3.
        int helpCost = Monedas.getHelpCost(m_Partida.getDifficulty(), 0, m_Partida.helpUses[0] + 1);
        if (helpCost > currentScore) {
            ((TextView_Evlezo) findViewById(R.id.pantallaJuego_tv_Bomba)).setTextColor(Color.RED);
            findViewById(R.id.pantallajugador_bt_Bomba).setEnabled(false);
        } else {
            ((TextView_Evlezo) findViewById(R.id.pantallaJuego_tv_Bomba)).setTextColor(Color.BLACK);
            findViewById(R.id.pantallajugador_bt_Bomba).setEnabled(true);
        }

        helpCost = Monedas.getHelpCost(m_Partida.getDifficulty(), 1, 1);
        // The category cost always uses use number 1. In game type 3 the button is also disabled,
        // but its text only turns red when the cost cannot be paid.
        if ((helpCost > currentScore) || m_Partida.getGameType()==3) {
            if (helpCost > currentScore)
                ((TextView_Evlezo) findViewById(R.id.pantallaJuego_tv_Categoria)).setTextColor(Color.RED);
            findViewById(R.id.pantallaJuego_iv_Categoria).setEnabled(false);
        } else {
            ((TextView_Evlezo) findViewById(R.id.pantallaJuego_tv_Categoria)).setTextColor(Color.BLACK);
            findViewById(R.id.pantallaJuego_iv_Categoria).setEnabled(true);
        }

        helpCost = Monedas.getHelpCost(m_Partida.getDifficulty(), 2, m_Partida.helpUses[2] + 1);
        if (helpCost > currentScore) {
            ((TextView_Evlezo) findViewById(R.id.pantallaJuego_tv_Varita)).setTextColor(Color.RED);
            findViewById(R.id.pantallaJuego_iv_Varita).setEnabled(false);
        } else {
            ((TextView_Evlezo) findViewById(R.id.pantallaJuego_tv_Varita)).setTextColor(Color.BLACK);
            findViewById(R.id.pantallaJuego_iv_Varita).setEnabled(true);
        }
    }

    private void showBonusDialog() {
        // Runs only in game type 1. Each of the preferences sp6b, sp35 and sp23b that holds 1 adds
        // 50 coins to a single combined reward dialog.
        if (m_Partida.getGameType()!= 1)
            return;
        boolean celebrateCompleted = EvlezoApp.getIntPref("sp6b", 0)==1;
        boolean celebrateThemesApp = EvlezoApp.getIntPref("sp35", 0)==1;
        boolean celebrateThemesAd = EvlezoApp.getIntPref("sp23b", 0)==1;
        if (celebrateCompleted || celebrateThemesApp || celebrateThemesAd) {
            if (!isFinishing()) {
                final Dialog dialog = new Dialog(this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setWindowAnimations(R.style.dialog_animation_in);
                dialog.setContentView(R.layout.dialog_ok);

                final boolean bCompleted = celebrateCompleted;
                final boolean bThemesApp = celebrateThemesApp;
                final boolean bThemesAd = celebrateThemesAd;

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Values of 1 mean a bonus is pending, and dismissing stores 2. Every
                        // pending flag is marked, as the bonus adds 50 for each pending flag.
                        if (bCompleted)
                            EvlezoApp.setIntPref("sp6b", 2);
                        if (bThemesApp)
                            EvlezoApp.setIntPref("sp35", 2);
                        if (bThemesAd)
                            EvlezoApp.setIntPref("sp23b", 2);

                        int bonus = 0;
                        if (bCompleted)
                            bonus = 50;
                        if (bThemesApp)
                            bonus += 50;
                        if (bThemesAd)
                            bonus += 50;
                        Monedas.addCoins(1/*aventura*/, false, bonus);
                        updateScores(true);
                    }
                });

                // Same sum as the dismiss handler, used for the message; for example, sp6b and
                // sp23b pending give 100.
                int coins = 0;
                if (bCompleted)
                    coins = 50;
                if (bThemesApp)
                    coins += 50;
                if (bThemesAd)
                    coins += 50;

                TextView tvDescripcion = (TextView) dialog.findViewById(R.id.dialogSiNo_tvDescripcion);
                // The %d placeholder in the string is replaced by the coin total.
                tvDescripcion.setText(getText(R.string.appRater_premioVoto).toString().replace("%d", String.valueOf(coins)));

                android.widget.Button btnCerrarApp = (android.widget.Button) dialog.findViewById(R.id.dialog_btnCerrar);
                btnCerrarApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvlezoApp.playClickSound();
                        dialog.dismiss();
                    }
                });

                // If show throws, the dismiss handler never runs, so the flags stay at 1 and the
                // bonus can be offered again on a later initGame.
                if (!this.isFinishing()) {
                    try {
                        dialog.show();
                    } catch (Exception ex) {
                        return;
                    }
                }

            }
        }

    }

    private void markUsedLetters() {
        // Disables the key of every guessed letter, one character at a time; an empty string skips
        // the loop. It also runs after help 0 is used, so the keys match the guessed list again.
        String sGuessedLetters = m_Partida.getGuessedLetters();
        if (sGuessedLetters.length() > 0) {
            for (int i = 0; i < sGuessedLetters.length(); i++) {
                String sLetter = sGuessedLetters.substring(i, i + 1);
                setLetterEnabled(sLetter, false);
            }
        }
    }

    private void findLayouts() {
        m_layAhorcado = (RelativeLayout)findViewById(R.id.pantallaJuego_lay_Ahorcado);
        m_layDatos= (LinearLayout)findViewById(R.id.pantallaJuego_lay_Datos);
        m_layPalabra = (LinearLayout)findViewById(R.id.pantallaJuego_lay_Palabra);
        m_layTeclado = (LinearLayout)findViewById(R.id.pantallaJuego_lay_teclado);
    }

    private void updateCategoryIcon() {
        // Shows the category's own icon once the category help has been used, and
        // icb_esp_categoria before that.
        if (m_Partida.helpUses[1]>0)
            ((ImageView) findViewById(R.id.pantallaJuego_iv_Categoria)).setImageResource(getCategoryIcon());
        else
            ((ImageView) findViewById(R.id.pantallaJuego_iv_Categoria)).setImageResource(R.drawable.icb_esp_categoria);
    }

    private void updateScores(boolean animate) {
        // Shows the current player's coins from getScore and, in game types 2 and 3, the other
        // coin view from getScoreFor(false). Animated counts start from the number currently
        // displayed.
        final int newScore = m_Partida.getScore();
        int viewId = getCurrentCoinsViewId();
        final int oldScore;

        try {
            //Obtengo el puntaje actual y quito separadores
            String szPts = ((TextView_Evlezo) findViewById(viewId)).getText().toString().replace(".", "").replace(",", "").replace(" ", "");
            // Separators are stripped before parsing, so "1.250", "1,250" and "1 250" all become
            // 1250.
            oldScore = Integer.valueOf(szPts);

            if (animate) {
                animateScore(viewId, oldScore, newScore);
                if (m_Partida.getGameType() == 2 || m_Partida.getGameType() == 3) {
                    viewId = getPlayerScoreViewId(false);
                    szPts = ((TextView_Evlezo) findViewById(viewId)).getText().toString().replace(".", "").replace(",", "").replace(" ", "");
                    animateScore(viewId, Integer.valueOf(szPts), m_Partida.getScoreFor(false));
                }
            } else {
                ((TextView_Evlezo) findViewById(viewId)).setText(EvlezoApp.formatNumber(newScore));
                if (m_Partida.getGameType() == 2 || m_Partida.getGameType() == 3) {
                    viewId = getPlayerScoreViewId(false);
                    ((TextView_Evlezo) findViewById(viewId)).setText(EvlezoApp.formatNumber(m_Partida.getScoreFor(false)));
                }
            }
        } catch (Exception ex) {
            //Hubo error en el parsing..actualizo sin animación
            ((TextView_Evlezo) findViewById(viewId)).setText(EvlezoApp.formatNumber(newScore));
        }

        // The help buttons are checked against the new coin total after every score update.
        updateSpendableButtons(newScore);
    }
    private void animateScore(final int viewId, final int oldScore, final int newScore) {
        // The CounterAnimationTask is started on the UI thread, because an AsyncTask must be
        // executed there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CounterAnimationTask cat = new PantallaJuego.CounterAnimationTask();
                cat.execute(viewId, oldScore, newScore);
            }
        });
    }

    /**
     * Played at the fifth wrong guess to draw attention to the help buttons, together with the
     * background sound. The category button animates only if that help is still unused.
     */
    private void playZoomOutAnimation() {
        try {
            Animation ZoomOutAni = AnimationUtils.loadAnimation(this, R.anim.ani_zoom_out);
            playBackgroundSound();
            findViewById(R.id.pantallajugador_bt_Bomba).startAnimation(ZoomOutAni);
            if (m_Partida.helpUses[1]==0)
                findViewById(R.id.pantallaJuego_iv_Categoria).startAnimation(ZoomOutAni);
            findViewById(R.id.pantallaJuego_iv_Varita).startAnimation(ZoomOutAni);
        } catch (Exception e) {
            EvlezoApp.reportError(e);
        }
    }

    protected void playBackgroundSound() {
        try {
            // The player is created on first use and started only when it is not already playing,
            // so repeated calls do not overlap; errors are ignored.
            if (EvlezoApp.isSoundEnabled()) {
                if (mp == null)
                    mp = MediaPlayer.create(this, R.raw.lazo);
                if (!mp.isPlaying())
                    mp.start();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EvlezoApp.setImmersiveMode(this.getWindow());
        // The Facebook SDK is initialised if needed before the layout, which contains
        // ProfilePictureView widgets, is inflated.
        if (!FacebookSdk.isInitialized())
            FacebookSdk.sdkInitialize(this.getApplicationContext());
        EvlezoApp.getNumberFormatter().applyLocale(this);
        setContentView(R.layout.activity_pantalla_juego);
        // The screen stays on during a match; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        uiHandler = new Handler();

        m_rootView = (ViewGroup) findViewById(R.id.pantallaJuego_rootView);
        Bundle bundle = null;
        try {
            int idioma, dificultad, tipo;

            // When the activity is recreated, the match setup comes from the preferences written
            // in onSaveInstanceState; otherwise it comes from the intent extras idiomaID,
            // dificultad and tipoPartida.
            if (savedInstanceState != null) {
                idioma = EvlezoApp.getIntPref("sp_pg001", EvlezoApp.getNumberFormatter().getDefaultLanguage());
                dificultad = EvlezoApp.getIntPref("sp_pg002", 1);
                tipo = EvlezoApp.getIntPref("sp_pg003", 1);
            } else {
                bundle = getIntent().getExtras();
                idioma = bundle.getInt("idiomaID");
                dificultad = bundle.getInt("dificultad");
                tipo = bundle.getInt("tipoPartida");
            }
            // A new Partida is built in both cases; onResume then asks it through canResume
            // whether to resume or to start a new game.
            m_Partida = new Partida(tipo, dificultad, idioma);

            // The keyboard is built after m_Partida exists, because setupKeyboard stores the key
            // string in it.
            setupKeyboard(idioma);
        } catch (Exception e) {
            EvlezoApp.reportErrorWithContext(e, "savedInstanceState null? " + String.valueOf(bundle== null) + "   Bundle null?"+String.valueOf(bundle==null));
            // After a failure, finish is requested but onCreate carries on, so setCoinIcons builds
            // a fallback match if none exists.
            finish();
        }

        setCoinIcons();
        updateSpendableCounts();

        // The blocking overlay starts hidden. Fragments turn it on through showBlock, and the
        // result callbacks turn it off.
        findViewById(R.id.pantallaJuego_layBlock).setVisibility(View.GONE);

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // The rewarded video is loaded at creation, so it may already be ready when the reward
        // offer appears.
        loadRewardedAd();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removes the preference sp15b, releases the media player and recycles the view tree;
        // System.gc only asks for a collection.
        EvlezoApp.removePref("sp15b");

        clearLayoutRefs();

        if (mp != null) {
            mp.release();
            mp = null;
        }

        try {
            EvlezoApp.recycleViewTree(findViewById(R.id.pantallaJuego_rootView));
        } catch (Exception ignored){}
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back during an end screen shows that fragment again if hidden, shakes it and
        // consumes the key, so the player has to choose through the fragment.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Animation AniShake = AnimationUtils.loadAnimation(PantallaJuego.this, R.anim.ani_shake);
            if (m_Partida.getGameType()== 1) {
                FinPartidaFragment fp = (FinPartidaFragment) getSupportFragmentManager().findFragmentByTag("fp");
                if (fp!=null) {
                    // The adventure fragment is used only once its view exists; before that, back
                    // falls through to the checks below.
                    if (fp.getView()!=null) {
                        if (!fp.isVisible()) {
                            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                            t.show(fp);
                            t.commit();
                        }
                        //Shake static instance
                        try {
                            fp.getView().findViewById(R.id.finPartida_rootView).startAnimation(AniShake);
                        } catch (Exception ex) {
                        }
                        return true;
                    }
                }
            }

            if (m_Partida.getGameType()== 2 || m_Partida.getGameType()== 3) {
                FinDesafioFragment fd = (FinDesafioFragment) getSupportFragmentManager().findFragmentByTag("fpd");
                if (fd!=null) {
                    if (!fd.isVisible()) {
                        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                        t.show(fd);
                        t.commit();
                    }
                    //Shake static instance
                    try {
                        fd.getView().findViewById(R.id.finDesafioOffline_rootView).startAnimation(AniShake);
                    } catch (Exception ex) {
                    }
                    return true;
                }
            }

            // Adventure matches in state 2 and every challenge match ask for confirmation. In all
            // other cases back goes to the default handling.
            if ((m_Partida.getState()==2 && m_Partida.getGameType()== 1) || m_Partida.getGameType()!= 1) {
                showExitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected  void onPause(){
        super.onPause();

        // The flag is stored in sp36 so onResume can tell a resume from a fresh start.
        isPaused = true;
        EvlezoApp.setBooleanPref("sp36",isPaused);
        // The idle animation is stopped only when animations are enabled. Resetting idleCounter to
        // 0 lets onResume schedule a new chain.
        if (EvlezoApp.isAnimationsEnabled()) {
            if (m_AnADrawableParaDecir != null && m_AnADrawableParaDecir.isRunning()) {
                try {
                    m_AnADrawableParaDecir.stop();
                    m_AnADrawableParaDecir.selectDrawable(0);
                } catch (Exception e) {
                    EvlezoApp.reportError(e);
                }
            }
            try {
                idleHandler.removeCallbacksAndMessages(null);
                idleCounter = 0;
            } catch (Exception e) {
                EvlezoApp.reportError(e);
            }
        }

        m_AnADrawableParaDecir = null;
        // The hand animation is stopped, reset to its first frame and released.
        if (m_AnADrawable_HandProp!=null && m_AnADrawable_HandProp.isRunning()) {
            try {
                m_AnADrawable_HandProp.stop();
                m_AnADrawable_HandProp.selectDrawable(0);
                m_AnADrawable_HandProp =null;
            } catch (Exception ignored){

            }
        }
        // onResume pairs this pause with resume or start, depending on canResume.
        m_Partida.pause();
    }
    @Override
    protected void onResume(){
        super.onResume();

        // The stored pause flag is read once and then removed.
        isPaused = EvlezoApp.getBooleanPref("sp36", false);
        EvlezoApp.removePref("sp36");

        // A resumable match is started if it is still in state 0 and then resumed. Otherwise, a
        // match in state 0 gets a new game through startGame.
        if (m_Partida.canResume()) {
            if (m_Partida.getState() == 0)
                m_Partida.start();
            m_Partida.resume();
        } else {
            if (m_Partida.getState() == 0)
                startGame();
        }
        if (m_Partida.getState() != 0)//Hago visible la partida si tuve valores para mostrar
            refreshGameView();

        // The layouts are animated in on every resume, not only the first one.
        animateLayoutsIn();

        EvlezoApp.getStatsTracker().refreshStats();

        //démosle vida a la imagen
        if (EvlezoApp.isAnimationsEnabled() && idleCounter==0) {
            // A new idle chain starts only when none is queued, that is, when idleCounter is 0.
            scheduleIdleAnimation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Language, difficulty and game type are stored in preferences sp_pg001 to sp_pg003, which
        // onCreate reads back on recreation.
        EvlezoApp.setIntPref("sp_pg001",m_Partida.getLanguage());
        EvlezoApp.setIntPref("sp_pg002",m_Partida.getDifficulty());
        EvlezoApp.setIntPref("sp_pg003", m_Partida.getGameType());
        // super is called only below API 24 (N). From N on, the activity's view and fragment state
        // are not written to the bundle, and only these preferences restore the match setup.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.onSaveInstanceState(outState);
        }
    }
    @Override
    protected void onStop(){
        super.onStop();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            // One second after focus returns, FLAG_FORCE_NOT_FULLSCREEN is cleared and the root
            // view is laid out again.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (m_rootView!=null){
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        m_rootView.requestLayout();
                    }
                }
            }, 1000);

            // Immersive mode and the hand position are re-applied on every focus gain, when the
            // views have screen positions.
            EvlezoApp.setImmersiveMode(this.getWindow());

            setHandPropHelper();
        }
    }

    /**
     * Animates a score text view from one value to another.
     */
    private class CounterAnimationTask extends AsyncTask<Integer, Integer, Void> {

        /**
         * Counts from params[1] to params[2] for view params[0], sleeping between steps so larger
         * runs take about one second. The cases below choose the step size and the delay.
         */
        @Override
        protected Void doInBackground(Integer... params) {
            //param0=viewID
            //param1=currentPts
            //param2=finalPts
            if (params[0]==null || params[1]==null || params[2]==null)
                return null;

            // A score that starts at 0 in game type 1 is set at once, with no counting.
            if (params[1]==0 && m_Partida.getGameType()== 1)
                ;//asignación inicial puntaje, se asigna de una
            else {

                // Defaults are 25 ms per step of 1, kept when 1000/diff is above 25, which covers
                // differences up to 38. For example, 10 coins take 10 steps, about 250 ms.
                long xInterval = 25;
                int counterInc = 1;

                final boolean bAdd = params[2] > params[1];
                if (bAdd) {//Sumando monedas
                    long diff = params[2] - params[1];

                    long xInterval_tmp = 2;
                    try {
                        xInterval_tmp = 1000 / diff;
                    } catch (Exception e) {
                    }


                    // For differences from 39 to 500 the delay is 1000/diff ms with a step of 1;
                    // for example, 200 coins wait 5 ms each. Above 500 the delay is 2 ms and the
                    // step is diff/500, so 10000 coins count in steps of 20.
                    if (xInterval_tmp <= 25) {
                        if (xInterval_tmp < 2) {//es muy alto el diff
                            counterInc = (int) (diff / 500);
                            xInterval = 2;
                        } else
                            xInterval = xInterval_tmp;
                    } else
                        counterInc = 1;

                    // publishProgress hands each intermediate value to onProgressUpdate on the UI
                    // thread.
                    for (int counter = params[1]; counter < params[2]; counter += counterInc) {
                        publishProgress(params[0], counter);
                        try {
                            Thread.sleep(xInterval);
                        } catch (InterruptedException ie) {
                        }
                    }
                } else if (params[1] > params[2]) {

                    // Counting down follows the same step and delay rules as counting up.
                    long diff = params[1] - params[2];


                    long xInterval_tmp = 2;
                    try {
                        xInterval_tmp = 1000 / diff;
                    } catch (Exception e) {
                    }


                    if (xInterval_tmp <= 25) {
                        if (xInterval_tmp < 2) {//es muy alto el diff
                            counterInc = (int) (diff / 500);
                            xInterval = 2;
                        } else
                            xInterval = xInterval_tmp;
                    } else
                        counterInc = 1;

                    for (int counter = params[1]; counter > params[2]; counter -= counterInc) {
                        publishProgress(params[0], counter);
                        try {
                            Thread.sleep(xInterval);
                        } catch (InterruptedException ie) {
                        }
                    }
                }
            }
            publishProgress(params[0], params[2]);//asegurar valor correcto
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values){
            // The view is looked up by id on each update. An update is dropped once the activity
            // is finishing or the view is missing.
            TextView_Evlezo mi_txtview = (TextView_Evlezo)findViewById(values[0]);
            if (isFinishing())
                return;
            if (mi_txtview==null)
                return;
            try{
                mi_txtview.setText(EvlezoApp.formatNumber(values[1]));
            } catch (Exception e) {
                String sMsg = "mi_txtview:" + String.valueOf(mi_txtview.getId()) + "|params[1]:";
                if (values[1] != null)
                    sMsg = sMsg + values[1];

                EvlezoApp.reportError(e);
            }
        }
    }
    /** Set all on on-screen keyboard letters as available for tap inputs */
    protected void enableAvailableLetters() {
        // Enables every key in m_Partida's keyboard string, so a new game starts with all letters
        // available; refreshGameView later greys the guessed ones.
        String sKeyboard = m_Partida.getKeyboardKeys();
        for (int i = 0; i < sKeyboard.length(); i++) {
            String sLetter = sKeyboard.substring(i, i+1);
            setLetterEnabled(sLetter, true);
        }
    }

    public void premio_onClick(View v) {
    }

    /** Reset the hangman, and remove one wrong answer */
    public void forgiveError(){
        // Called after a rewarded video: one wrong guess is removed (6 becomes 5, for example),
        // and the hangman is redrawn one stage back.
        m_Partida.wrongCount--;
        refreshGameView();
    }

    /**
     * Initialize the game engine for a new match, with the specified word if applicable.
     * @param palabraEscondida The word to guess for this match. Set to null if for ADVENTURE games.
     */
    public void initGame(String palabraEscondida, boolean doKeyboard){
        // Clears the pause state and its preference before initialising, so onResumeFragments does
        // not re-check the old end state for the new game.
        isPaused = false;
        EvlezoApp.removePref("sp36");
        // Types 1 and 2 let Partida pick the word. Type 3 uses the given word, or the intent's
        // palabraEscondida extra when no word is given and extras exist. A failed initialise is
        // reported and finishes the activity.
        switch (m_Partida.getGameType()){
            case 1:
                if (!m_Partida.initialize(null)) {
                    Log.e("Ahorcado", "Fallo inicializar");
                    EvlezoApp.reportError(new Throwable("PantallaJuego - Inicializar - mPartida.Inicializar(null)"));
                    m_Partida.discard();
                    finish();
                }
                break;
            case 3:
                Bundle extras = this.getIntent().getExtras();
                if (palabraEscondida != null || extras == null) {
                    if (!m_Partida.initialize(palabraEscondida)) {
                        if (palabraEscondida != null && palabraEscondida.length() > 0)
                            EvlezoApp.reportError(new Throwable("PantallaJuego - " + " - TIPO_DESAFIO_MANUAL PalabraEscondida->" + palabraEscondida));
                        else
                            EvlezoApp.reportError(new Throwable("PantallaJuego - Inicializar - TIPO_DESAFIO_MANUAL ERROR palabraEscondida=NULL"));
                        m_Partida.discard();
                        finish();
                    }
                } else {
                    if (!m_Partida.initialize(extras.getString("palabraEscondida"))) {
                        try {
                            EvlezoApp.reportError(new Throwable("PantallaJuego - Inicializar - TIPO_DESAFIO_MANUAL Bundle->" + extras.getString("palabraEscondida")));
                        } catch (Exception ex) {
                            EvlezoApp.reportError(new Throwable("PantallaJuego - Inicializar - TIPO_DESAFIO_MANUAL ERROR BUNDLE!"));
                        }
                        m_Partida.discard();
                        finish();
                    }
                }
                break;
            case 2:
                //palabraEscondida estara vacia
                if (!m_Partida.initialize(null)) {
                    EvlezoApp.reportError(new Throwable("PantallaJuego - Inicializar AUTO- mPartida.Inicializar(null)"));
                    finish();
                }
                break;
        }

        // These steps run after every initialise: fetch an interstitial if none is held, enable
        // the keys, offer a pending bonus, refresh help costs and apply the free category hint.
        loadInterstitial();

        enableAvailableLetters();

        showBonusDialog();
        updateSpendableCounts();
        showCategoryHint();
    }

    /** Update the status of the game and determine what should happen next, such as showing score dialogs */
    public void handleGameState(boolean bWinningFinalShot){
        // In state 2, an adventure match at the sixth wrong guess (not a winning final shot), with
        // at most half the word revealed and a network, is offered a rewarded video instead of
        // ending. For a 9-letter word the limit is 9/2 = 4 revealed letters; otherwise Partida
        // advances.
        if (m_Partida.getState()== 2) {
            if ((m_Partida.wrongCount == 6 && bWinningFinalShot == false) && m_Partida.getGameType() == 1
                    && (m_Partida.getRevealedCount() <= (m_Partida.getWordToGuess().length() / 2))
                    && EvlezoApp.isNetworkAvailable()) {
                RewardedAdDialog rad = new RewardedAdDialog();
                rad.setCallback(rewardedAdCallback);
                // The dialog receives the current load status, and rewardGranted is reset so a
                // reward from an earlier offer is not counted.
                rad.setRewardStatus(rewardStatus);
                rewardGranted = false;
                showDialogFragment(rad, "DF_RA", false, true);
            } else
                m_Partida.advance();
        }

        // States 3 and 4 show the end fragment: FinPartidaFragment for adventure, or
        // FinDesafioFragment for challenges. The challenge fragment gets both players' names,
        // profile ids, round, total rounds, scores and word lists as strings.
        if (m_Partida.getState()== 3 || m_Partida.getState()== 4) {
            if (m_Partida.getGameType()== 1) {
                FinPartidaFragment fp = new FinPartidaFragment();
                replaceEndFragment(fp, "fp", false);
            } else if (m_Partida.getGameType()== 2 || m_Partida.getGameType()== 3) {
                FinDesafioFragment fpd = new FinDesafioFragment();
                Bundle b = new Bundle();

                b.putString("nombreJ1", EvlezoApp.getDesafioState().getPlayerName(false));
                b.putString("nombreJ2", EvlezoApp.getDesafioState().getPlayerName(true));
                b.putString("profileIdJ1", EvlezoApp.getDesafioState().getProfileId(false));
                b.putString("profileIdJ2", EvlezoApp.getDesafioState().getProfileId(true));
                b.putInt("round", EvlezoApp.getDesafioState().getCurrentRound());
                b.putInt("totalRounds", EvlezoApp.getDesafioState().getTotalRounds());
                b.putString("scoreJ1", Converter.scoresToString(EvlezoApp.getDesafioState().getScoresJ1()));
                b.putString("scoreJ2", Converter.scoresToString(EvlezoApp.getDesafioState().getScoresJ2()));
                b.putString("wordlistJ1", Converter.wordsToString(EvlezoApp.getDesafioState().getWordListJ1()));
                b.putString("wordlistJ2", Converter.wordsToString(EvlezoApp.getDesafioState().getWordListJ2()));

                fpd.setArguments(b);
                replaceEndFragment(fpd, "fpd", false);
            }

            // An interstitial may follow any end screen, subject to shouldShowInterstitial.
            showInterstitialIfReady();
        }
    }

    public void btnEspecial_onClick(View v) {
        // Help taps count only in states 1 and 2.
        if (m_Partida.getState()== 2 || m_Partida.getState()== 1) {
            EvlezoApp.playClickSound();

            ImageView mi_btnSpecialButton = (ImageView)this.findViewById(v.getId());
            // The button's content description holds its help id: 0 for Bomba, 1 for Categoria, 2
            // for Varita. The id indexes helpUses and selects the cost.
            int helpId = Integer.parseInt(mi_btnSpecialButton.getContentDescription().toString());
            int helpUses = m_Partida.helpUses[helpId] + 1;
            // The cost depends on difficulty and on which use this would be; for example, a third
            // Varita use asks getHelpCost for use number 3.
            int helpCost = Monedas.getHelpCost(m_Partida.getDifficulty(), helpId, helpUses);


            //verificar si tiene suficientes monedas
            if (helpCost <= Monedas.getAvailableCoins(m_Partida.getGameType(), EvlezoApp.getDesafioState().isFirstPlayerTurn())) {
                boolean showTutorial = false;
                // During a tutorial, only the button the hand points at works.
                if (currentHandState>0) {
                    if (helpId+1!=currentHandHelper)
                        return;
                }
                // A category that is already revealed is not bought again; its description is just
                // shown.
                if (helpId==1 && m_Partida.helpUses[helpId]>0) {
                    showTutorial = true;
                } else {
                    // The help is applied through Partida, then the keys, category icon, scores,
                    // costs and word are refreshed, and the state is checked because it may have
                    // changed.
                    this.m_Partida.useHelp(helpId);

                    switch (helpId) {
                        case 0:
                            markUsedLetters();
                            break;
                        case 1:
                            updateCategoryIcon();
                            break;
                    }

                    updateScores(true);
                    updateSpendableCounts();
                    showWordText();

                    this.handleGameState(false);
                }
                // The description appears on a re-tap, or whenever sp37 is on, but only for the
                // category help and only when hints are enabled.
                if ((showTutorial || EvlezoApp.getBooleanPref("sp37", true)) && helpId == 1 &&
                        (EvlezoApp.isHintsEnabled())) {
                    showMessageDialog(m_sCatTitle, m_sCatDesc, true);
                }

                if (currentHandState>0) {
                    // Each paid help during a tutorial moves it one step forward.
                    advanceHandTutorial();
                }
            }
        }
    }
    /** Guess a letter */
    public void btn_onClick(View v) {
        if (isProcessingInput)
            return;
        if (m_Partida.getState()== 2 || m_Partida.getState()== 1) {
            isProcessingInput = true;
            // The guessed letter is taken from the text of the tapped button.
            Button mi_btnLetter = (Button)this.findViewById(v.getId());
            String letra = mi_btnLetter.getText().toString();
            if (!m_Partida.getGuessedLetters().equalsIgnoreCase(letra)) {
                EvlezoApp.playClickSound();
                //Verificar si acertó letra
                if (!m_Partida.guessLetter(letra))
                    updateHangmanImages();
                else
                    showWordText();

                // The key is disabled whether the guess hit or missed.
                setLetterEnabled(letra, false);
            }
        }
        // The state is checked after every tap, even outside states 1 and 2.
        handleGameState(false);
        isProcessingInput = false;
        // Five wrong guesses leave one before the last hangman image, so the help buttons are
        // highlighted.
        if (m_Partida.wrongCount==5)
            playZoomOutAnimation();
    }
    /** Show blocking view (semitransparent) during short tasks that shouldn't be interrupted */
    @Override
    public void showBlock() {
        // Both block methods show the same overlay; onGameResult and onRoundResult hide it again.
        findViewById(R.id.pantallaJuego_layBlock).setVisibility(View.VISIBLE);
    }

    /** Show blocking view (semitransparent) */
    @Override
    public void showBlockScreen() {
        findViewById(R.id.pantallaJuego_layBlock).setVisibility(View.VISIBLE);
    }

    /**
     * Configures the player panels.
     * If the player is trying Adventure, the play panel with scoreboard and ranking score is displayed.
     * If the player is trying Challenge mode, the players' profiles and points are shown instead.
     */
    protected void refreshPlayerPanels(boolean animate) {
        LinearLayout layAventura = (LinearLayout) this.findViewById(R.id.pantallajuego_lay_PuntosAventura);
        LinearLayout layDesafio = (LinearLayout) this.findViewById(R.id.pantallajuego_lay_PuntosDesafio);
        int ptsUsuario, ptsCompetidor;
        // Adventure shows the player's name, total points and achievement points from the app
        // config; challenges show both players.
        if (m_Partida.getGameType()== 1) {
            layAventura.setVisibility(View.VISIBLE);
            layDesafio.setVisibility(View.GONE);

            ((TextView_Evlezo) this.findViewById(R.id.pantallajuego_tv_Jugador)).setText(EvlezoApp.getAppConfig().getPlayerName());

            String szCoins, szPuntos;

            //get saved player points
            ptsUsuario = EvlezoApp.getAppConfig().getTotalPoints();
            ptsCompetidor = EvlezoApp.getAppConfig().getAchievementPoints();
            TextView_Evlezo tvOldPts = ((TextView_Evlezo) findViewById(R.id.pantallajuego_tv_Puntos));
            // When animating, the total counts from the value now on screen; otherwise it is
            // written directly.
            if (animate) {
                //get currently shown player points...parse without separators
                szPuntos = tvOldPts.getText().toString().replace(".", "").replace(",", "").replace(" ", "");
                animateScore(R.id.pantallajuego_tv_Puntos, Integer.valueOf(szPuntos), ptsUsuario);
            }else
                tvOldPts.setText(EvlezoApp.formatNumber(ptsUsuario));

            //Get currently shown profile points...parse without separators
            tvOldPts = ((TextView_Evlezo) findViewById(R.id.pantallajuego_tv_PuntosLogros));
            if (animate) {
                szCoins = tvOldPts.getText().toString().replace(".", "").replace(",", "").replace(" ", "");
                animateScore(R.id.pantallajuego_tv_PuntosLogros, Integer.valueOf(szCoins), ptsCompetidor);
            }
            else
                tvOldPts.setText(EvlezoApp.formatNumber(ptsCompetidor));

        } else {
            layAventura.setVisibility(View.GONE);
            layDesafio.setVisibility(View.VISIBLE);
            // A profile id shows that player's profile picture and hides the name text; without
            // one, the picture is hidden and the stored name is shown.
            String id1 = EvlezoApp.getDesafioState().getProfileId(false), id2 = EvlezoApp.getDesafioState().getProfileId(true);
            boolean showCurrent = EvlezoApp.getDesafioState().isFirstPlayerTurn();
            // Challenge panels always show the J1 and J2 points from the shared DesafioState.
            ptsUsuario = EvlezoApp.getDesafioState().getPointsJ1();
            ptsCompetidor = EvlezoApp.getDesafioState().getPointsJ2();
            if (id1 != null) {
                ((ProfilePictureView) findViewById(R.id.pantallaJuego_fbj1)).setProfileId(id1);
                findViewById(R.id.pantallajuego_tv_Jugador1).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.pantallaJuego_fbj1).setVisibility(View.INVISIBLE);
                ((TextView_Evlezo) findViewById(R.id.pantallajuego_tv_Jugador1)).setText(EvlezoApp.getDesafioState().getPlayerName(false));
                findViewById(R.id.pantallajuego_tv_Jugador1).setVisibility(View.VISIBLE);
            }
            if (id2 != null) {
                ((ProfilePictureView) findViewById(R.id.pantallaJuego_fbj2)).setProfileId(id2);
                findViewById(R.id.pantallajuego_tv_Jugador2).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.pantallaJuego_fbj2).setVisibility(View.INVISIBLE);
                ((TextView_Evlezo) findViewById(R.id.pantallajuego_tv_Jugador2)).setText(EvlezoApp.getDesafioState().getPlayerName(true));
                findViewById(R.id.pantallajuego_tv_Jugador2).setVisibility(View.VISIBLE);
            }

            // The in-turn frame marks player 1 when isFirstPlayerTurn is true, and player 2
            // otherwise.
            if (showCurrent) {
                findViewById(R.id.pantallaJuego_layJ1Data).setBackgroundResource(R.drawable.grad_player_frame_in_turn);
                findViewById(R.id.pantallaJuego_layJ2Data).setBackgroundResource(R.drawable.grad_player_frame);
            } else {
                findViewById(R.id.pantallaJuego_layJ1Data).setBackgroundResource(R.drawable.grad_player_frame);
                findViewById(R.id.pantallaJuego_layJ2Data).setBackgroundResource(R.drawable.grad_player_frame_in_turn);
            }
            TextView OldJ1 = ((TextView_Evlezo) findViewById(R.id.pantallajuego_tv_PuntosJ1));
            if (animate) {
                String szCoins = OldJ1.getText().toString().replace(".", "").replace(",", "").replace(" ", "");
                animateScore(R.id.pantallajuego_tv_PuntosJ1, Integer.valueOf(szCoins), ptsUsuario);
            } else
                OldJ1.setText(EvlezoApp.formatNumber(ptsUsuario));

            TextView OldJ2 = ((TextView_Evlezo) findViewById(R.id.pantallajuego_tv_PuntosJ2));
            if (animate) {
                String szCoins = OldJ2.getText().toString().replace(".", "").replace(",", "").replace(" ", "");
                animateScore(R.id.pantallajuego_tv_PuntosJ2, Integer.valueOf(szCoins), ptsCompetidor);
            } else
                OldJ2.setText(EvlezoApp.formatNumber(ptsCompetidor));

        }
        // The panels finish with the coin counters of the match.
        updateScores(animate);
    }

    /** Clicked from fragment in XML */
    public void dummy_onClick(View v) {
        // Acts as "continue" for an adventure match, unless the rewarded-video dialog is open.
        if (getSupportFragmentManager().findFragmentByTag("DF_RA")==null)
            onGameResult(false);
    }

    /** Show the next animation frame for the hangman image */
    protected void updateHangmanImages() {
        ImageView iv = (ImageView)findViewById(R.id.pantallaJuego_ahorcado);
        ImageView iv2 = (ImageView)findViewById(R.id.pantallaJuego_arbol);

        // A 600 ms fade-in is attached to the hangman image. At wrongCount 1 with theme 2 or 3,
        // the fade is dropped and the themed image changes as well.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(600);
        AnimationSet s = new AnimationSet(false);//false means don't share interpolators
        s.addAnimation(anim);
        iv.setAnimation(s);

        // From two wrong guesses on, the arbol image trails the hangman by one stage: 3 wrong
        // shows ahorcado3 over lay_ahorcado2. A count of 0 restores the empty start.
        switch (m_Partida.wrongCount){
            case 0:
                iv2.setImageResource(R.drawable.ahorcado);
                iv.setImageResource(R.drawable.vacio);
                break;
            case 1:

                // Themes 2 and 3 also switch their theme image to its first hangman stage.
                switch (EvlezoApp.getStatsTracker().getThemeId()){
                    case 2:
                        ((ImageView)findViewById(R.id.pantallaJuego_tema_ad)).setImageResource(R.drawable.lay_dmue_ahorcado1);
                        iv.setAnimation(null);
                        break;
                    case 3:
                        ((ImageView)findViewById(R.id.pantallaJuego_tema_ad)).setImageResource(R.drawable.lay_navi_ahorcado1);
                        iv.setAnimation(null);
                        break;
                }
                iv.setImageResource(R.drawable.ahorcado1);
                break;
            case 2:
                iv2.setImageResource(R.drawable.lay_ahorcado1);
                iv.setImageResource(R.drawable.ahorcado2);
                break;
            case 3:
                iv2.setImageResource(R.drawable.lay_ahorcado2);
                iv.setImageResource(R.drawable.ahorcado3);
                break;
            case 4:
                iv2.setImageResource(R.drawable.lay_ahorcado3);
                iv.setImageResource(R.drawable.ahorcado4);
                break;
            case 5:
                iv2.setImageResource(R.drawable.lay_ahorcado4);
                iv.setImageResource(R.drawable.ahorcado5);
                break;
            case 6:
                iv2.setImageResource(R.drawable.lay_ahorcado5);
                iv.setImageResource(R.drawable.ahorcado6);
                break;
        }
    }

    /** Handle the game result from a challenge mode */
    @Override
    public void onRoundResult(boolean exit, String nextWord) {
        // Hides the block overlay first; adventure matches ignore this challenge callback.
        findViewById(R.id.pantallaJuego_layBlock).setVisibility(View.GONE);

        if (this.m_Partida.getGameType()== 1)
            return;

        // Continuing advances the round and starts the next word before the fragment is removed,
        // so the board is already updated underneath it.
        if (!exit) {
            m_Partida.advanceRound();

            startGameWithWord(nextWord);

            refreshGameView();
            removeFragment("fpd", false);
        } else{ //gameover, play again cancelled
            // Ending discards the match and closes the activity.
            m_Partida.discard();
            finish();
        }
    }

    /** Show the current hint as text on the screen */
    protected void showWordText() {
        ((TextView) findViewById(R.id.textview_Palabra)).setText(m_Partida.hiddenWord);
    }

    /** Handle the game result from an adventure mode game */
    @Override
    public void onGameResult(boolean bExit) {
        // Same flow for adventure, but the next word is picked by Partida.
        findViewById(R.id.pantallaJuego_layBlock).setVisibility(View.GONE);
        if (!bExit){
            m_Partida.advanceRound();

            startGame();

            refreshGameView();
            removeFragment("fp", false);
        }
        else{ //gameover, play again cancelled
            m_Partida.discard();
            finish();
        }
    }

    /** Ask the player to confirm leaving the current match */
    protected void showExitDialog() {
        // Builds a yes/no dialog whose text depends on whether the match is for one player or two.
        if (exitDialogShown)
            return;
        siNoDialog = new Dialog(this);
        siNoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        siNoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        siNoDialog.getWindow().setWindowAnimations(R.style.dialog_animation_in);
        siNoDialog.setContentView(R.layout.dialog_si_no);

        TextView tvDescripcion = (TextView) siNoDialog.findViewById(R.id.dialogSiNo_tvDescripcion);
        if (m_Partida.getGameType() == 1)
            tvDescripcion.setText(getString(R.string.msg_Partida_EnCurso));
        else
            tvDescripcion.setText(getString(R.string.msg_Partida2J_EnCurso));

        ((Button_Evlezo) siNoDialog.findViewById(R.id.dialog_btnSi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes abandons the match. Adventure saves the game and records the abandon for its
                // difficulty, while challenges reset the shared challenge state; both then close
                // the activity.
                if (!exitDialogShown) {
                    exitDialogShown = true;
                    EvlezoApp.playClickSound();
                    m_Partida.abandon();
                    if (m_Partida.getGameType() == 1) {
                        EvlezoApp.getAppConfig().saveGame(m_Partida);
                        EvlezoApp.getAppConfig().registerAbandon(m_Partida.getDifficulty());
                        siNoDialog.dismiss();
                        m_Partida.discard();
                        finish();
                    } else {
                        m_Partida.discard();
                        EvlezoApp.getDesafioState().reset();
                        siNoDialog.dismiss();
                        finish();
                    }
                }
            }
        });
        ((Button_Evlezo) siNoDialog.findViewById(R.id.dialog_btnNo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog, and the match continues; exitDialogShown stays false,
                // so back can open the dialog again.
                EvlezoApp.playClickSound();
                siNoDialog.dismiss();
            }
        });
        siNoDialog.show();
    }

    /**
     * Callbacks from RewardedAdDialog. A show request plays a loaded ad at most once. Closing the
     * dialog with no ad showing and no reward calls handleGameState(true), which skips the reward
     * offer and advances the match.
     */
    RewardedAdDialog.RewardedAdCallback rewardedAdCallback = new RewardedAdDialog.RewardedAdCallback() {
        @Override
        public void onShowRequested() {
            if (mRewardedVideoAd.isLoaded() && !isShowingAd) {
                isShowingAd = true;
                mRewardedVideoAd.show();
            }
        }

        @Override
        public void onDismiss() {
            if (!isShowingAd && !rewardGranted) {
                handleGameState(true);
            }
        }
    };

    /**
     * Reset each time the reward offer appears, set by onRewarded and passed on to the dialog.
     */
    private boolean rewardGranted = false;

    /** Called when an ad is shown. */
    @Override
    public void onRewardedVideoStarted() {
        // Marks the ad as on screen, so the dialog's dismiss does not end the match.
        isShowingAd = true;
    }

    /** Called when the user is about to return to the application after closing the ad. */
    @Override
    public void onRewardedVideoAdClosed() {
        // Closing the ad starts loading the next one.
        isShowingAd = false;
        loadRewardedAd();
    }

    /** Called when the ad is rewarded. */
    @Override
    public void onRewarded(RewardItem reward) {
        // A reward sets status 40, tells the dialog and removes one wrong guess through
        // forgiveError, which redraws the view again.
        isShowingAd = false;
        rewardGranted = true;
        rewardStatus = 40;
        RewardedAdDialog dialog = (RewardedAdDialog)getSupportFragmentManager().findFragmentByTag("DF_RA");
        if (dialog!=null)
            dialog.setRewardGranted(rewardGranted);
        refreshGameView();
        forgiveError();
    }

    /**
     * Called when the video has finished playing, whether the ad was rewarded or not.
     */
    @Override
    public void onRewardedVideoCompleted() {
    }

    /** Called when the ad is displayed. */
    @Override
    public void onRewardedVideoAdOpened() {
    }

    /** Called when an ad request failed. */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Status 30 lets an open dialog show the failure; no retry is made here.
        rewardStatus = 30;
        isShowingAd = false;
        RewardedAdDialog dialog = (RewardedAdDialog)getSupportFragmentManager().findFragmentByTag("DF_RA");
        if (dialog!=null)
            dialog.setRewardStatus(rewardStatus);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Status 20 tells an open dialog that the video can now be shown.
        rewardStatus = 20;
        RewardedAdDialog dialog = (RewardedAdDialog)getSupportFragmentManager().findFragmentByTag("DF_RA");
        if (dialog!=null)
            dialog.setRewardStatus(rewardStatus);
    }

    /** Called when the ad makes the user leave the application. */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app through the ad no longer counts as showing it.
        isShowingAd = false;
    }

    public void showDialogFragment(final DialogFragment df, final String TAG
            , final boolean addToBackStack, final boolean animate){
        // Any fragment with the same tag is removed in the same transaction before the show, so
        // there is at most one dialog per tag; show commits the transaction. Errors are reported,
        // not thrown.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        final androidx.fragment.app.Fragment prev = getSupportFragmentManager().findFragmentByTag(TAG);
        if (prev != null)
            t.remove(prev);

        // The same slide animation is used for enter, exit and back-stack pop.
        if(animate)
            t.setCustomAnimations(R.anim.ani_left_in, R.anim.ani_left_out, R.anim.ani_left_in, R.anim.ani_left_out);
        if(addToBackStack)
            t.addToBackStack(null);
        // Create and show the dialog.
        try {
            df.show(t, TAG);
        }
        catch(Exception ex){
            EvlezoApp.reportError(ex);
        }
    }

    /** Return the current game */
    public Partida getPartida(){
        return m_Partida;
    }

    /**
     * Reads the keyboardKeys string in the match language through a Resources object built with
     * that locale, independent of the device language. It stores the string in m_Partida and fills
     * the keyboard rows with one button per character.
     */
    private boolean setupKeyboard(int idioma){
        //define locale
        Configuration config = new Configuration(getResources().getConfiguration());
        // The locale code for the language id comes from Idioma.
        config.locale = new Locale(Idioma.getLocaleCode(idioma));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Resources res = new Resources(getAssets(), dm, config);
        String sTeclado = res.getString(R.string.keyboardKeys);
        m_Partida.setKeyboardKeys(sTeclado);

        int lRows = 0, key=0, keySize = 0;
        LinearLayout lay_TecladoFila = null;

        // The fourth row view is made visible only for the four-row languages.
        if (idioma == Idioma.RUSSIAN || idioma == Idioma.UKRAINIAN) {
            keyboardRowCount = 4;
            findViewById(R.id.pantallaJuego_lay_tecladoFila4).setVisibility(View.VISIBLE);
        }

        computeKeyRows(sTeclado);
        
        while (lRows < keyboardRowCount) {
            switch (lRows) {
                case 0:
                    // The key index runs across all rows and is reset only at the first row.
                    key = 0;
                    keySize = keyRow1Size;
                    lay_TecladoFila =  (LinearLayout) findViewById(R.id.pantallaJuego_lay_tecladoFila1);
                    break;
                case 1:
                    keySize = keyRow2Size;
                    lay_TecladoFila =  (LinearLayout) findViewById(R.id.pantallaJuego_lay_tecladoFila2);
                    break;
                case 2:
                    keySize = keyRow3Size;
                    lay_TecladoFila =  (LinearLayout) findViewById(R.id.pantallaJuego_lay_tecladoFila3);
                    break;
                case 3:
                    keySize = keyRow4Size;
                    lay_TecladoFila =  (LinearLayout) findViewById(R.id.pantallaJuego_lay_tecladoFila4);
                    break;
            }
            // Buttons from an earlier setup are cleared before the row is filled.
            lay_TecladoFila.removeAllViews();
            for (int i = 0; i< keySize; ++i) {
                //add margins
                Button_Evlezo evlezoKey;
                LinearLayout container = new LinearLayout(this);
                evlezoKey = new Button_Evlezo(this);

                // Each key sits in a padded container with weight 1, so the keys of a row share
                // its width equally.
                container.setPadding(2, 2, 2, 2);
                container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1.0f));
                // The inflated keyboard_button replaces the Button_Evlezo created above.
                evlezoKey = (Button_Evlezo) getLayoutInflater().inflate(R.layout.keyboard_button, null);
                evlezoKey.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                String text = sTeclado.substring(key, key + 1);
                try {
                    evlezoKey.setText(text);
                    // Each button's id is its index in the key string, so setLetterEnabled can
                    // find it from a letter; for example, the third key gets id 2.
                    int keyIndex = getKeyIndex(text);
                    evlezoKey.setId(keyIndex);
                } catch (Exception e) {
                }

                // Every key sends its tap to btn_onClick.
                evlezoKey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btn_onClick(v);
                    }
                });
                container.addView(evlezoKey);
                lay_TecladoFila.addView(container);//add the container to the row
                key++;
            }
            lRows++;
        }
        return true;
    }

    private void computeKeyRows(String sTeclado) {
        // Spreads the keys evenly over the rows using integer division; the remainder, up to three
        // keys, adds one key to each row starting from the first. For example, 26 keys over 3 rows
        // give 8 each with 2 left over, so the rows hold 9, 9 and 8.
        keyRow1Size = Math.round(sTeclado.length() / keyboardRowCount);
        this.keyRow2Size = keyRow1Size;
        this.keyRow3Size = keyRow1Size;
        this.keyRow4Size = keyRow1Size;

        // With four rows, 33 keys give 8 per row plus one for the first row.
        if ((keyRow1Size * keyboardRowCount) + 1 == sTeclado.length()) {
            keyRow1Size++;
        } else if ((keyRow1Size * keyboardRowCount) + 2 == sTeclado.length()) {
            keyRow1Size++;
            keyRow2Size++;
        } else if ((keyRow1Size * keyboardRowCount) + 3 == sTeclado.length()) {
            keyRow1Size++;
            keyRow2Size++;
            keyRow3Size++;
        }
    }

    private void updateSpendableCounts(){
        // Writes the next-use cost of each help onto its button; the category always shows the
        // price of its first use.
        int cost = Monedas.getHelpCost(m_Partida.getDifficulty(),0, m_Partida.helpUses[0]+1);
        ((TextView_Evlezo)findViewById(R.id.pantallaJuego_tv_Bomba)).setText(String.valueOf(cost));
        cost = Monedas.getHelpCost(m_Partida.getDifficulty(),1,1);
        ((TextView_Evlezo)findViewById(R.id.pantallaJuego_tv_Categoria)).setText(String.valueOf(cost));
        cost = Monedas.getHelpCost(m_Partida.getDifficulty(),2, m_Partida.helpUses[2]+1);
        ((TextView_Evlezo)findViewById(R.id.pantallaJuego_tv_Varita)).setText(String.valueOf(cost));
    }

    private void applyThemeImages() { //Apply the images of the current theme
        // Runs only with hints enabled and sets both theme images for theme ids 1 to 3; any other
        // id leaves them unchanged.
        if (EvlezoApp.isHintsEnabled())
            switch (EvlezoApp.getStatsTracker().getThemeId()) {
                case 1:
                    ((ImageView) findViewById(R.id.pantallaJuego_tema_ad)).setImageResource(R.drawable.tema_hallo_ad);
                    ((ImageView) findViewById(R.id.pantallaJuego_tema_at)).setImageResource(R.drawable.tema_hallo_at);
                    break;
                case 2:
                    ((ImageView) findViewById(R.id.pantallaJuego_tema_ad)).setImageResource(R.drawable.tema_dmue_ad);
                    ((ImageView) findViewById(R.id.pantallaJuego_tema_at)).setImageResource(R.drawable.tema_dmue_at);
                    break;
                case 3:
                    ((ImageView) findViewById(R.id.pantallaJuego_tema_ad)).setImageResource(R.drawable.tema_navi_ad);
                    ((ImageView) findViewById(R.id.pantallaJuego_tema_at)).setImageResource(R.drawable.tema_navi_at);
                    break;
            }
    }

    private void loadInterstitial(){
        // Does nothing while an ad is held. The loader's listener stores a loaded ad or clears the
        // field on failure, and a Play services error shows the GoogleApiAvailability error
        // dialog.
        if (m_InterstitialAd !=null)
            return;
        InterstitialLoader interstitialLoader = new InterstitialLoader(this);
        interstitialLoader.setListener(new InterstitialLoader.InterstitialListener() {
            @Override
            public void onServicesError(int errorCode, int requestCode) {
                try {
                    if (GoogleApiAvailability.getInstance() != null && !isFinishing())
                        GoogleApiAvailability.getInstance().getErrorDialog(PantallaJuego.this, errorCode, requestCode).show();
                }catch (Exception ex){
                    EvlezoApp.reportError(ex);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                m_InterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                m_InterstitialAd=interstitialAd;
            }
        });
        try {
            interstitialLoader.load();
        }catch (Exception ex){
            EvlezoApp.reportError(ex);
        }
    }

    private void showMessageDialog(String sTitle, String sMessage, boolean bShowCheckbox) {
        // Calls are ignored while the activity is finishing, or within 600 ms after another
        // message dialog was shown unless its close button was tapped.
        if (isFinishing())
            return;
        if (messageDialogShowing)
            return;
        messageDialogShowing = true;
        final Dialog dialog = new Dialog(this);
        try {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(R.style.dialog_animation_in);
            dialog.setContentView(R.layout.dialog_ok);

            // A title row appears only when a title is given.
            if (sTitle!=null){
                ((LinearLayout)dialog.findViewById(R.id.dialog_lay_titulo)).setVisibility(View.VISIBLE);
                ((TextView_Evlezo) dialog.findViewById(R.id.dialog_tv_titulo)).setText(sTitle);
            }

            // With the checkbox shown, its state is saved to sp37 on dismiss; sp37 decides whether
            // category descriptions pop up by themselves.
            if (bShowCheckbox) {
                dialog.findViewById(R.id.dialog_lay_checkShow).setVisibility(View.VISIBLE);
                ((CheckBox) dialog.findViewById(R.id.dialog_chkShow)).setChecked(EvlezoApp.getBooleanPref("sp37", true));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface di) {
                        EvlezoApp.setBooleanPref("sp37", ((CheckBox) dialog.findViewById(R.id.dialog_chkShow)).isChecked());
                    }
                });
            }

            TextView tvDescripcion = (TextView_Evlezo) dialog.findViewById(R.id.dialogSiNo_tvDescripcion);
            tvDescripcion.setText(sMessage);

            android.widget.Button btnCerrarApp = (android.widget.Button) dialog.findViewById(R.id.dialog_btnCerrar);
            btnCerrarApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EvlezoApp.playClickSound();
                    messageDialogShowing = false;
                    dialog.dismiss();
                }
            });

            dialog.show();
            // The guard clears itself 600 ms after the show, so it only blocks quick repeated
            // calls.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageDialogShowing = false;
                }
            }, 600);
        }catch(Exception ex){
            EvlezoApp.reportError(ex);
            messageDialogShowing = false;
        }

    }

    /**
     * Guard for showMessageDialog against quick repeated dialogs.
     */
    boolean messageDialogShowing = false;

    /**
     * Resolve a string letter to its index in the on-screen keyboard.
     * @return An integer representing the index position of the letter.
     */
    private int getKeyIndex(String letter) {
        // Returns -1 for null, for anything other than one character, or when there are no keys;
        // otherwise it returns indexOf, which is also -1 for a letter that is not on the keyboard.
        final String keyboardKeys = m_Partida.getKeyboardKeys();

        if (letter == null) {
            return -1;
        }

        if (letter.length() != 1) {
            return -1;
        }

        if (keyboardKeys == null) {
            return -1;
        }

        if (keyboardKeys.length() == 0) {
            return -1;
        }

        return keyboardKeys.indexOf(letter);
    }

    /**
     * Set a specific letter's button in the on-screen keyboard as available or unavailable for tap inputs
     * @param letter The letter
     * @param active Whether the button should be enabled.
     */
    private void setLetterEnabled(String letter, Boolean active) {
        int index = getKeyIndex(letter);
        // The button is searched only inside the keyboard layout, where setupKeyboard assigned the
        // index ids.
        if (index > -1) {
            Button_Evlezo btn_letter = null;
            LinearLayout layTeclado = (LinearLayout)findViewById(R.id.pantallaJuego_lay_teclado);
            btn_letter = (Button_Evlezo)layTeclado.findViewById(index);
            if (btn_letter!=null)
                btn_letter.setEnabled(active);
        }
    }

    private int getCurrentCoinsViewId() {
        return getPlayerScoreViewId(true);
    }

    private int getPlayerScoreViewId(boolean player1){
        // In a type 2 or 3 match on the first player's turn, true gives J1's coin view and false
        // gives J2's; otherwise the mapping flips, so for these types true means the player whose
        // turn it is. Adventure uses the single coins view.
        int gameType = m_Partida.getGameType();
        if (gameType != 1) {
            if ((gameType == 2 || gameType == 3) && EvlezoApp.getDesafioState().isFirstPlayerTurn()) {
                if (player1)
                    return R.id.pantallajuego_tv_CoinsJ1;
                return R.id.pantallajuego_tv_CoinsJ2;
            }
            if (player1)
                return R.id.pantallajuego_tv_CoinsJ2;
            return R.id.pantallajuego_tv_CoinsJ1;
        }
        return R.id.pantallajuego_tv_coins;
    }

    ///Schedule the idle animation with an initial random delay
    private void scheduleIdleAnimation() {
        try {
            idleHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            EvlezoApp.reportError(e);
        }
        // A finishing activity gets no new idle chain.
        if (this.isFinishing())
            return;
        //Sistema de retraso random para idle animation
        idleRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run lowers the counter to 1, stops the running one-shot and loads a new
                // one. When the stats tracker's idle delay is above 0, it starts the animation and
                // posts itself again with the counter back at 2; otherwise the chain stops.
                idleCounter--;
                if (!isFinishing()) {
                    if (idleCounter == 1) {
                        //stop current animation
                        if (m_AnADrawableParaDecir != null && m_AnADrawableParaDecir.isRunning()) {
                            try {
                                m_AnADrawableParaDecir.stop();
                                m_AnADrawableParaDecir.selectDrawable(0);
                                m_AnADrawableParaDecir = null;
                            } catch (Exception e) {
                                EvlezoApp.reportError(e);
                            }
                        }

                        loadOneShotAnimation();
                        if (EvlezoApp.getStatsTracker().getIdleDelay() > 0) {
                            try {
                                m_AnADrawableParaDecir.start();
                            } catch (Exception e) {
                                EvlezoApp.reportError(e);
                            }
                            // The next wait is a random 20 to 39 seconds plus the tracker's idle
                            // delay.
                            int delay = (new Random(System.currentTimeMillis()).nextInt(20) + 20) * 1000;
                            delay += EvlezoApp.getStatsTracker().getIdleDelay();
                            if (idleCounter == 1) {
                                idleCounter++;
                                idleHandler.postDelayed(this, delay);
                            }
                        }
                    }
                }
            }
        };
        // The first run comes after a random 20 to 39 s: nextInt(20) gives 0 to 19, plus 20, times
        // 1000 ms.
        int currentDelay = (new Random(System.currentTimeMillis()).nextInt(20) +20) *1000;
        // The counter is set to 2 before posting, so the run sees 1 after decrementing.
        idleCounter = 2;
        idleHandler.postDelayed(idleRunnable, currentDelay);
    }

    /** Determine whether an interstitial ad would be relevant to display */
    private boolean shouldShowInterstitial() {
        // Every call is counted, whether or not an ad is shown afterwards.
        interstitialActionCount++;
        if (m_Partida.getGameType() == 1) {
            // Adventure needs at least five counted calls and more than 180 seconds since the last
            // interstitial; for example, the fifth call 200 seconds after the previous ad
            // qualifies.
            long timeSince = (Calendar.getInstance().getTimeInMillis() - lastInterstitialTimestamp) / 1000;
            if (interstitialActionCount >= 5 && timeSince > 180) {
                return true;
            }
        } else {
            DesafioState gameState = EvlezoApp.getDesafioState();
            // Challenges show an interstitial when the match is finished, at round 6 of a match
            // with 12 or more rounds, or at round 12 of one with 18 or more.
            if (gameState.isFinished()
                    || (gameState.getTotalRounds() >= 12 && gameState.getCurrentRound() == 6)
                    || (gameState.getTotalRounds() >= 18 && gameState.getCurrentRound() == 12)) {
                return true;
            }
        }
        return false;
    }
}
