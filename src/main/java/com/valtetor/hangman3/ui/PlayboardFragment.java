/*
 * Runs the hangman playing screen. It inflates the board, builds the word row and keyboard from
 * the fragment-scoped HangmanViewModel, and wires observers and click listeners that pass game,
 * hint, report and ad events to helper classes. Word reports go to the activity-scoped
 * reportViewModel, and hintViewModel and adsViewModel are activity-scoped too. Banner,
 * interstitial and rewarded ads are loaded here, and the full-screen ad callbacks receive the
 * fragment wrapped in PlayboardAdOwner. A rewarded request made while no ad is ready is marked
 * pending, and its reward type is kept in preferences so the ad can be shown once a load succeeds.
 */
package com.valtetor.hangman3.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ar.com.evlezo.ahorcado.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.data.Puzzle;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.KeyboardView;
import com.valtetor.hangman3.viewmodel.GameViewModel;
import com.valtetor.hangman3.viewmodel.HangmanViewModel;
import com.valtetor.hangman3.viewmodel.ResultViewModel;
import com.valtetor.hangman3.viewmodel.WordViewModel;
import com.valtetor.library.views.TextView_Evlezo;

public class PlayboardFragment
        extends Fragment {
    public static final int defaultValue = 0;
    /**
     * Taken from the progress image's drawable in onViewCreated and cast to ClipDrawable, so that
     * ImageView must hold a clip drawable or the cast throws.
     */
    public ClipDrawable multiplierDrawable;
    public ImageView multiplierForeground;
    public TextView_Evlezo multiplierText;
    /**
     * Set in onPause and cleared in onResume. Rewarded ad loading and showing both check it, so
     * neither starts while the fragment is paused.
     */
    public boolean paused = false;
    public boolean resumed = false;
    public boolean reportCategoriesBuilt = false;
    public boolean revealingHint = false;
    public boolean multiplierIconSet = false;
    /**
     * Activity-scoped. reportIssueListener sends word reports through it.
     */
    public GameViewModel reportViewModel;
    public WordViewModel hintViewModel;
    public ResultViewModel adsViewModel;
    public HangmanViewModel gameViewModel;

    public PlayboardFragment() {
    }

    /**
     * Clears the background of every child in the report category table so no category looks
     * selected. reportCategoryListener calls it before highlighting the tapped view, which keeps
     * at most one highlighted.
     */
    public static void resetReportCategorySelection(PlayboardFragment p) {
        ViewGroup gridView = p.getView().findViewById(R.id.playboard_reportWordCategory_tblCategories);
        for (int i = 0; i < gridView.getChildCount(); i++) {
            gridView.getChildAt(i).setBackgroundResource(0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LanguageManager.applyLocale runs on the activity before inflation, so anything it
        // changes is already in place when the layout inflates.
        LanguageManager.applyLocale(this.getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_playboard, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
        resumed = false;
        // gameViewModel.save() runs on every pause, before the fragment can be stopped or
        // destroyed.
        gameViewModel.save();
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        resumed = true;
        // A new interstitial is requested only when none is held. A failed load sets
        // interstitialAd back to null, so the next resume tries again.
        if (this.interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    /**
     * Rebuilds the word row from the current Puzzle, with one inflated word_letter view per Letter
     * in list order. gameState must hold a value, or getValue() returns null and the loop throws.
     */
    public final void loadWordLetters() {
        LinearLayout layWord = this.getView().findViewById(R.id.playboard_layWord);
        // Removing the old views first lets this run again for a new puzzle without duplicating
        // letters.
        layWord.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (Letter letter : this.gameViewModel.gameState.getValue().letters) {
            TextView_Evlezo wordLetter = (TextView_Evlezo) inflater.inflate(R.layout.word_letter, null);
            // An unguessed letter keeps empty text, so its slot shows without revealing the
            // letter.
            if (letter.guessed) {
                wordLetter.setText(letter.letter);
            }

            // Spaces stay in the row as INVISIBLE views, which keep their width and so separate
            // the words, unlike GONE.
            if (letter.letter.equals(" ")) {
                wordLetter.setVisibility(View.INVISIBLE);
            }

            // Letter index 3 gets the tag "csh.u_PBFletter3", giving each position its own tag as
            // long as indices are unique.
            wordLetter.setTag("csh.u_PBFletter" + letter.index);
            layWord.addView(wordLetter);
        }
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // gameViewModel is scoped to this fragment. The next three come from the activity's
        // provider and are shared with anything else in the activity that requests the same
        // classes.
        this.gameViewModel = new ViewModelProvider(this).get(HangmanViewModel.class);
        this.reportViewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class);
        this.hintViewModel = new ViewModelProvider(getActivity()).get(WordViewModel.class);
        this.adsViewModel = new ViewModelProvider(getActivity()).get(ResultViewModel.class);
        this.multiplierDrawable = (ClipDrawable) ((ImageView) v.findViewById(R.id.playboard_ivMultiplierProgressBar)).getDrawable();
        this.multiplierForeground = v.findViewById(R.id.playboard_ivMultiplierForeground);
        this.multiplierText = v.findViewById(R.id.playboard_tvMuliplier);

        // The word row and keyboard are built only after gameViewModel is obtained, because both
        // read it and updateKeyboardKeys also writes gameViewModel.keys.
        loadWordLetters();
        updateKeyboardKeys();

        // These observers are bound to the view lifecycle owner.
        this.gameViewModel.gameState.observe(this.getViewLifecycleOwner(), new LetterRevealObserver(this));
        this.gameViewModel.status.observe(this.getViewLifecycleOwner(), new GameStateObserver(this));
        this.gameViewModel.displayText.observe(this.getViewLifecycleOwner(), new KeyboardLetterObserver(this));
        this.gameViewModel.chances.observe(this.getViewLifecycleOwner(), new com.facebook.HangmanPictureObserver(this, 19));
        this.gameViewModel.hintCounts.observe(this.getViewLifecycleOwner(), new HintCountObserver(this));
        this.gameViewModel.category.observe(this.getViewLifecycleOwner(), new CategoryObserver(this));
        this.gameViewModel.streak.observe(this.getViewLifecycleOwner(), new StreakObserver(this));
        this.gameViewModel.score.observe(this.getViewLifecycleOwner(), new PlayboardScoreObserver(this));
        this.gameViewModel.lastChoice.observe(this.getViewLifecycleOwner(), new HintObserver(this));
        this.gameViewModel.busy.observe(this.getViewLifecycleOwner(), new HintBombEnabledObserver(this));
        this.hintViewModel.count.observe(this.getViewLifecycleOwner(), new ReloadHintDialogObserver(this));
        this.hintViewModel.text.observe(this.getViewLifecycleOwner(), new PendingRewardedAdObserver(this));
        // The purchase-activated event (4) arrives through ResultViewModel.resultCode.
        this.adsViewModel.resultCode.observe(this.getViewLifecycleOwner(), new PurchaseActivatedObserver(this));

        this.getView().findViewById(R.id.playboard_ivBtnHome).setOnClickListener(new PlayboardButtonClickListener(this, 0));
        this.getView().findViewById(R.id.playboard_ivBtnOptions).setOnClickListener(new CategoryHintOrOptionsClickListener(this, 1));

        ((KeyboardView) this.getView().findViewById(R.id.playboard_keyboardView)).
                setCallbacks_Listener(new KeyboardListener(this));

        // Giving an overlay layout a click listener makes it clickable, so taps on it stop there
        // instead of reaching the board views beneath.
        this.getView().findViewById(R.id.playboard_layGameOver).setOnClickListener(OverlayNoOpClickListener.INSTANCE_ZERO);
        this.getView().findViewById(R.id.playboard_btnGameOver_Next).setOnClickListener(new PlayboardButtonClickListener(this, 2));

        this.getView().findViewById(R.id.playboard_layReportWord).setOnClickListener(OverlayNoOpClickListener.INSTANCE_ZERO);
        this.getView().findViewById(R.id.playboard_layReportWordCategory).setOnClickListener(OverlayNoOpClickListener.INSTANCE_ONE);
        this.getView().findViewById(R.id.playboard_ivBtnReportWord).setOnClickListener(new PlayboardButtonClickListener(this, 3));

        this.getView().findViewById(R.id.playboard_reportWord_btnClose).setOnClickListener(new ReportWordCloseListener(this));

        this.getView().findViewById(R.id.playboard_reportWordCategory_btnClose).setOnClickListener(new ReportWordCategoryCloseListener(this));

        // The three issue rows share reportIssueListener, which takes the issue number from each
        // view's tag. The fourth row has its own listener.
        this.getView().findViewById(R.id.playboard_tvReportWord_issue1).setOnClickListener(this.reportIssueListener);
        this.getView().findViewById(R.id.playboard_tvReportWord_issue2).setOnClickListener(this.reportIssueListener);
        this.getView().findViewById(R.id.playboard_tvReportWord_issue3).setOnClickListener(this.reportIssueListener);
        this.getView().findViewById(R.id.playboard_tvReportWord_issue4).setOnClickListener(new ReportWordCategoryOpenListener(this));

        this.getView().findViewById(R.id.playboard_reportWordCategory_btnReport).setOnClickListener(new ReportWordCategorySelectListener(this));

        this.getView().findViewById(R.id.playboard_layExtraChance).setOnClickListener(OverlayNoOpClickListener.INSTANCE_ONE);
        this.getView().findViewById(R.id.playboard_btnWatchAdNo).setOnClickListener(new PlayboardHintClickListener(this, 1));
        this.getView().findViewById(R.id.playboard_btnWatchAdYes).setOnClickListener(new PlayboardButtonClickListener(this, 4));

        this.getView().findViewById(R.id.playboard_btn_hint_category_bg).setOnClickListener(new CategoryHintOrOptionsClickListener(this, 0));
        this.getView().findViewById(R.id.playboard_btn_hint_letter_bg).setOnClickListener(new PlayboardHintClickListener(this, 0));
        this.getView().findViewById(R.id.playboard_btn_hint_bomb_bg).setOnClickListener(new PlayboardButtonClickListener(this, 1));

        this.getView().findViewById(R.id.playboard_ivBtnShowCategoryDescription).setOnClickListener(new CategoryDescriptionToggle(this));
        this.getView().findViewById(R.id.playboard_tvCategoryDescription).setOnClickListener(new DescriptionHideClickListener(this));

        // The no-argument Handler binds to the looper of the thread running onViewCreated. Delayed
        // rewarded retries post to it, so it must exist before any rewarded load can fail.
        this.handler = new Handler();

        // START: Ads

        if (com.tapjoy.w.isPro()) {
            v.findViewById(R.id.playboard_fraAdsBannerContainer).setVisibility(View.GONE);
        } else {
            // The outer try logs any failure while building or loading the banner, so an ad error
            // never aborts the rest of view setup.
            try {
                AdView adView = new AdView(this.getActivity());
                // FOCUS_BLOCK_DESCENDANTS keeps the banner's children from taking focus. Its own
                // try lets banner setup continue if this call throws.
                try {
                    adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                } catch (Exception e) {
                    EvlezoApp.logError(e, "csh.u_PBF", null);
                }

                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(this.getString(R.string.ADMOB_BANNER_AD_UNIT_ID));
                FrameLayout fraAdsBanner = v.findViewById(R.id.playboard_fraAdsBannerContainer);
                fraAdsBanner.addView(adView);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } catch (Exception e) {
                EvlezoApp.logError(e, "csh.u_PBF", null);
            }
        }

        // END: Ads

        if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the description arrow starts at 90 degrees. Each toggle adds 180, so it
            // goes 90, then 270, then 450, which looks the same as 90.
            this.getView().findViewById(R.id.playboard_ivBtnShowCategoryDescription).setRotation(90F);
        }
    }

    /**
     * Shows or hides the category description with a scale animation chosen by orientation, and
     * turns the arrow 180 degrees. The call is ignored while a closing animation runs, when the
     * description view is missing, or when the view is already in the requested state.
     */
    public final void toggleCategoryDescription(boolean show) {
        if (!this.categoryAnimating) {

            final TextView_Evlezo tvDescription = this.getView().findViewById(R.id.playboard_tvCategoryDescription);
            if (tvDescription != null) {
                int visibility = tvDescription.getVisibility();
                // For example, show=true with the description VISIBLE returns at once, and so does
                // show=false with it GONE or INVISIBLE. Repeated calls therefore never turn the
                // arrow out of step with the view.
                if ((show && visibility == View.VISIBLE) || (!show && visibility != View.VISIBLE)) {
                    return;
                }

                Animation animation;
                // When opening, visibility becomes VISIBLE right after the animation starts, so
                // the scale-in plays on a shown view.
                if (visibility != View.VISIBLE) {
                    if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.ani_scale_y_up);
                    } else {
                        animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.ani_scale_x_end_start_open);
                    }
                    tvDescription.startAnimation(animation);
                    tvDescription.setVisibility(View.VISIBLE);
                    this.getView().findViewById(R.id.playboard_ivBtnShowCategoryDescription).animate().rotationBy(180F).start();
                } else {

                    if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.ani_scale_y_down);
                    } else {
                        animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.ani_scale_x_start_end_close);
                    }
                    // When closing, the view stays VISIBLE while the scale-down plays and is
                    // hidden only in onAnimationEnd. Hiding it now would make it vanish before the
                    // animation could be seen.
                    tvDescription.startAnimation(animation);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation anim) {
                            try {
                                // Clearing the flag on end allows toggling again. The try logs
                                // failures raised while hiding the view.
                                PlayboardFragment.this.categoryAnimating = false;
                                tvDescription.setVisibility(View.GONE);
                            } catch (Exception e) {
                                EvlezoApp.logError(e, "csh.u_PBF", null);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation anim) {
                        }

                        @Override
                        public void onAnimationStart(Animation anim) {
                            // The flag is set at start, so taps during the close hit the guard at
                            // the top of toggleCategoryDescription and are ignored.
                            PlayboardFragment.this.categoryAnimating = true;
                        }

                    });

                    this.getView().findViewById(R.id.playboard_ivBtnShowCategoryDescription).animate().rotationBy(180F).start();
                }
            }
        }
    }

    /**
     * True only from the start to the end of a closing animation; opening never sets it.
     */
    public boolean categoryAnimating = false;
    /**
     * Joins the Letter strings of the current puzzle, spaces included, into one word and sends it
     * with the level id and the issue number from the tapped view's tag. Afterwards the report
     * panel is hidden, and the report button and label become INVISIBLE so they cannot be tapped
     * while hidden.
     */
    public View.OnClickListener reportIssueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EvlezoApp.getInstance().getSoundPlayer().playClickSound();
            Puzzle puzzle = PlayboardFragment.this.gameViewModel.gameState.getValue();

            // Letters "A", " " and "B" give "A B".
            String word = "";
            for (Letter letter : puzzle.letters) {
                word = word.concat(letter.letter);
            }

            // The tag must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException.
            Integer issue = Integer.valueOf(view.getTag().toString()).intValue();
            PlayboardFragment.this.reportViewModel.sendReport(puzzle.levelId, word, issue, 0);

            PlayboardFragment.this.getView().findViewById(R.id.playboard_layReportWord).setVisibility(View.GONE);
            PlayboardFragment.this.getView().findViewById(R.id.playboard_ivBtnReportWord).setVisibility(View.INVISIBLE);
            PlayboardFragment.this.getView().findViewById(R.id.playboard_tvReportWord).setVisibility(View.INVISIBLE);
            ((MainActivity) PlayboardFragment.this.getActivity()).showToast(PlayboardFragment.this.getString(R.string.playboard_reportWord_Submitted));
        }
    };
    /**
     * Clears every category highlight, highlights the tapped view, then copies its tag to the
     * report button and enables that button, so the chosen category's tag is on the button when it
     * is pressed.
     */
    public View.OnClickListener reportCategoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EvlezoApp.getInstance().getSoundPlayer().playClickSound();
            PlayboardFragment.resetReportCategorySelection(PlayboardFragment.this);
            view.setBackgroundResource(R.drawable.frame_highlight);
            PlayboardFragment.this.getView().findViewById(R.id.playboard_reportWordCategory_btnReport).setTag(view.getTag());
            PlayboardFragment.this.getView().findViewById(R.id.playboard_reportWordCategory_btnReport).setEnabled(true);
        }

    };

    /**
     * Picks the key string by orientation and by com.bumptech.glide.GameSettings.getKeyboardLayout(). A value of 1 or 2
     * selects set 01 or 02, and any other value selects set 00. The keyboard is rebuilt only for a
     * non-empty string, but gameViewModel.keys is assigned either way.
     */
    public final void updateKeyboardKeys() {
        String keys = null;
        boolean isLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            switch (com.bumptech.glide.GameSettings.getKeyboardLayout()) {
                case 1:
                    keys = this.getString(R.string.keyboardView_Keys_01_land);
                    break;
                case 2:
                    keys = this.getString(R.string.keyboardView_Keys_02_land);
                    break;
                default:
                    keys = this.getString(R.string.keyboardView_Keys_00_land);
                    break;
            }
        } else {
            switch (com.bumptech.glide.GameSettings.getKeyboardLayout()) {
                case 1:
                    keys = this.getString(R.string.keyboardView_Keys_01);
                    break;
                case 2:
                    keys = this.getString(R.string.keyboardView_Keys_02);
                    break;
                default:
                    keys = this.getString(R.string.keyboardView_Keys_00);
                    break;
            }
        }

        KeyboardView keyboardView = this.getView().findViewById(R.id.playboard_keyboardView);
        boolean keyboardSetting = com.bumptech.glide.GameSettings.isKeyboardFramed();
        // An empty key string leaves the keyboard's current layout in place and does not rebuild
        // it.
        if (keys != null && keys.length() > 0) {
            keyboardView.keyLayout = keys;
            keyboardView.buildKeyboard(keyboardSetting);
        }
        this.gameViewModel.keys = keys;
    }

    /**
     * Loads an interstitial only when com.tapjoy.w.isPro() is false, AdPacing allows one,
     * interstitialState is 0 and the fragment still has an activity, which the loader needs as its
     * context.
     */
    public final void loadInterstitialAd() {
        if (!com.tapjoy.w.isPro() && com.bumptech.glide.AdPacing.mayShowInterstitial() && this.interstitialState == 0 && this.getActivity() != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this.getActivity(), this.getString(R.string.ADMOB_INTERSTITIAL_AD_UNIT_ID), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public final void onAdFailedToLoad(LoadAdError adError) {
                            // A failed load returns to state 0 with no ad held, so a later call,
                            // such as the one from onResume, can try again.
                            PlayboardFragment.this.interstitialAd = null;
                            PlayboardFragment.this.interstitialState = 0;
                        }

                        @Override
                        public final void onAdLoaded(InterstitialAd ad) {
                            PlayboardFragment.this.interstitialAd = ad;
                            // Any state other than 0 stops new loads in loadInterstitialAd. The
                            // full-screen callback receives the fragment wrapped in
                            // PlayboardAdOwner.
                            PlayboardFragment.this.interstitialState = 2;
                            PlayboardFragment.this.interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(new PlayboardAdOwner(PlayboardFragment.this)));
                        }
                    });
        }
    }

    /**
     * 0 = idle
     * 2 = loaded
     */
    public InterstitialAd interstitialAd = null;
    public int interstitialState = 0;

    /**
     * Starts a load only when rewardedState is 0 and the fragment is not paused. While loading,
     * rewardedState is 1, the "yes" button is disabled and a loading text is shown.
     */
    public final void loadRewardedAd() {
        // The state check allows only one load at a time, and a paused fragment makes no request.
        if (this.rewardedState == 0 && !this.paused) {
            try {
                // The view updates are wrapped so that a failure, for example when the fragment
                // has no view, is logged and the load still goes ahead.
                this.getView().findViewById(R.id.playboard_btnWatchAdYes).setEnabled(false);
                ((TextView_Evlezo) this.getView().findViewById(R.id.playboard_tvRewardedStatus)).setText(this.getString(R.string.playboard_rewardedLoading));
            } catch (Exception e) {
                EvlezoApp.logError(e, "csh.u_PBF", null);
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            // State 1 is set before the asynchronous load starts, so showRewardedAd calls made in
            // the meantime do not start a second load.
            this.rewardedState = 1;
            RewardedAd.load(this.getActivity(), this.getString(R.string.ADMOB_REWARDED_AD_UNIT_ID), adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public final void onAdFailedToLoad(LoadAdError adError) {
                            try {
                                PlayboardFragment.this.getView().findViewById(R.id.playboard_btnWatchAdYes).setEnabled(true);
                                ((TextView_Evlezo) PlayboardFragment.this.getView().findViewById(R.id.playboard_tvRewardedStatus)).setText(PlayboardFragment.this.getString(R.string.playboard_rewardedError));
                            } catch (Exception e) {
                                EvlezoApp.logError(e, "csh.u_PBF", null);
                            }

                            PlayboardFragment.this.rewardedAd = null;
                            PlayboardFragment.this.rewardedState = 0;
                            // While retryEnabled is true and the fragment is not paused, failures
                            // 1 and 2 reload at once, and failures 3 through 9 reload after 15000
                            // ms through the handler. From the 10th failure on, no automatic retry
                            // is made. A successful load resets the count to 0.
                            PlayboardFragment.this.rewardedRetryCount++;
                            if (PlayboardFragment.this.retryEnabled) {
                                if (PlayboardFragment.this.rewardedRetryCount < 3 && !PlayboardFragment.this.paused) {
                                    PlayboardFragment.this.loadRewardedAd();
                                } else if (PlayboardFragment.this.rewardedRetryCount < 10 && !PlayboardFragment.this.paused) {
                                    // The delayed retry calls loadRewardedAd, which checks state
                                    // and paused again when it runs, so a retry that fires after a
                                    // pause does nothing.
                                    PlayboardFragment.this.handler.postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            PlayboardFragment.this.loadRewardedAd();
                                        }
                                    }, 15000L);
                                }
                            }
                        }

                        @Override
                        public final void onAdLoaded(RewardedAd ad) {
                            try {
                                // The loading text is replaced: with the ready text when
                                // retryEnabled is false, otherwise with an empty string.
                                // Exceptions from these view updates are caught without logging,
                                // so the state updates below still run.
                                if (!PlayboardFragment.this.retryEnabled) {
                                    ((TextView_Evlezo) PlayboardFragment.this.getView().findViewById(R.id.playboard_tvRewardedStatus)).setText(PlayboardFragment.this.getString(R.string.playboard_rewardedReady));
                                } else {
                                    ((TextView_Evlezo) PlayboardFragment.this.getView().findViewById(R.id.playboard_tvRewardedStatus)).setText("");
                                }
                                PlayboardFragment.this.getView().findViewById(R.id.playboard_btnWatchAdYes).setEnabled(true);
                            } catch (Exception e) {
                            }

                            // Every successful load leaves retryEnabled true, state 2 and the
                            // retry count 0. WatchAdCallback receives the fragment wrapped in
                            // PlayboardAdOwner.
                            PlayboardFragment.this.retryEnabled = true;
                            PlayboardFragment.this.rewardedAd = ad;
                            PlayboardFragment.this.rewardedState = 2;
                            PlayboardFragment.this.rewardedRetryCount = 0;
                            PlayboardFragment.this.rewardedAd.setFullScreenContentCallback(new WatchAdCallback(new PlayboardAdOwner(PlayboardFragment.this)));
                            // A request that showRewardedAd could not serve is served now, using
                            // the type stored under the preference key. A missing key reads as -1,
                            // which is logged instead of shown.
                            if (PlayboardFragment.this.pendingReward) {
                                int rewardType = EvlezoApp.getInstance().getPrefsManager().getInt("csh.u_PBF_001", -1);
                                if (rewardType >= 0) {
                                    PlayboardFragment.this.showRewardedAd(rewardType);
                                } else {
                                    EvlezoApp.logError(new Exception("csh.u_PBF No Rewarded Type"), "csh.u_PBF", null);
                                }
                            }

                            // Once a rewarded ad is available, each hint counter showing "0"
                            // switches to "+" with the highlighted background. Counters with any
                            // other text are left unchanged, and so is a board already left.
                            if (PlayboardFragment.this.getView() == null) return;
                            TextView_Evlezo tv = PlayboardFragment.this.getView().findViewById(R.id.playboard_btn_hint_category_quantity);
                            if (tv != null && tv.getText().equals("0")) {
                                tv.setText("+");
                                tv.setBackgroundResource(R.drawable.ic_hint_count_highlighted);
                            }

                            tv = PlayboardFragment.this.getView().findViewById(R.id.playboard_btn_hint_letter_quantity);
                            if (tv != null && tv.getText().equals("0")) {
                                tv.setText("+");
                                tv.setBackgroundResource(R.drawable.ic_hint_count_highlighted);
                            }

                            tv = PlayboardFragment.this.getView().findViewById(R.id.playboard_btn_hint_bomb_quantity);
                            if (tv != null && tv.getText().equals("0")) {
                                tv.setText("+");
                                tv.setBackgroundResource(R.drawable.ic_hint_count_highlighted);
                            }
                        }
                    });
        }
    }

    /**
     * Stores the reward type first, so the reward callback or a later successful load can read it.
     * If an ad is ready and the fragment is not paused, the ad is shown. Otherwise the request is
     * marked pending, and unless a load is already running (state 1), state is reset and a new
     * load starts.
     */
    public final void showRewardedAd(int type) {
        EvlezoApp.getInstance().getPrefsManager().putInt("csh.u_PBF_001", type);
        if (this.rewardedAd != null && !this.paused) {
            this.rewardedAd.show(this.getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public final void onUserEarnedReward(RewardItem reward) {
                    try {
                        // The type is read back from preferences, so it matches the value stored
                        // last rather than the argument of this call.
                        int rewardType = EvlezoApp.getInstance().getPrefsManager().getInt("csh.u_PBF_001", -1);
                        // The stored type is removed only when claimReward returns true; otherwise
                        // it stays stored.
                        if (PlayboardFragment.this.gameViewModel.claimReward(rewardType)) {
                            EvlezoApp.getInstance().getPrefsManager().remove("csh.u_PBF_001");
                        }

                        // The current time is stored under a separate key for every earned reward,
                        // whether or not the claim succeeded.
                        EvlezoApp.getInstance().getPrefsManager().putLong("csh.m_AM_001", System.currentTimeMillis());
                        // Type 100 closes the extra-chance overlay once its reward is earned.
                        if (rewardType == 100) {
                            PlayboardFragment.this.getView().findViewById(R.id.playboard_layExtraChance).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        EvlezoApp.logError(e, "csh.u_PBF", null);
                    }

                }

            });
        } else {
            this.pendingReward = true;
            // While state is 1, the load in progress sees pendingReward when it finishes.
            // Otherwise any held ad is dropped, including one skipped only because the fragment is
            // paused, and loadRewardedAd makes no request while paused.
            if (this.rewardedState != 1) {
                this.rewardedAd = null;
                this.rewardedState = 0;
                this.loadRewardedAd();
            }

        }
    }

    /**
     * 0 = idle
     * 1 = loading
     * 2 = loaded
     */
    public RewardedAd rewardedAd;
    public int rewardedState = 0;
    /**
     * Counts consecutive failed rewarded loads. It drives the retry schedule and is reset to 0 on
     * success.
     */
    public int rewardedRetryCount = 0;
    /**
     * Set when showRewardedAd cannot show an ad, and checked in onAdLoaded.
     */
    public boolean pendingReward = false;
    /**
     * Controls the automatic retries after a failed load and chooses the status text after a
     * successful one. Every successful load sets it to true.
     */
    public boolean retryEnabled = true;

    /**
     * Created in onViewCreated; only the delayed rewarded retries use it.
     */
    public Handler handler;

    /**
     * Hands the fragment to the full-screen ad callbacks (InterstitialAdCallback, WatchAdCallback).
     */
    public static final class PlayboardAdOwner {
        public final PlayboardFragment fragment;

        public PlayboardAdOwner(PlayboardFragment fragment) {
            this.fragment = fragment;
        }
    }
}
