/*
 * Drives the main menu screen. On view creation it binds a fragment-scoped and an activity-scoped
 * view model, attaches observers and click listeners, takes one of three startup paths, starts the
 * letter-by-letter title animation and steps through the daily prize icons. Two handler chains
 * repeat work: typingRunnable reveals one more title character every 70 ms, and CountdownTicker
 * counts countdownMillis down once a second, asking the activity to sync when it runs out.
 * onResume refreshes the prize button, which may start the countdown through updateCountdown, then
 * uploads or syncs data, pushes the stored league position and redraws the sign-in views; onPause
 * stops the ticker.
 */
package com.valtetor.hangman3.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.legacy.LanguageDialog;
import com.valtetor.hangman3.ui.legacy.YesNoOkDialog;
import com.valtetor.hangman3.viewmodel.GameViewModel;
import com.valtetor.hangman3.viewmodel.HistoryViewModel;
import com.valtetor.library.EvlezoTools;
import com.valtetor.library.views.TextView_Evlezo;

import java.util.Calendar;

public class MainFragment extends Fragment {
    
    public static final int DEFAULT_CODE = 0x00;
    
    public HistoryViewModel viewModel;
    public GameViewModel sharedViewModel;
    public TextView_Evlezo countdownView;
    public long countdownMillis;
    /**
     * Indexed by prize day; updatePrizeDay reads days 1 to 6 and copies each drawn state here, so
     * only a day whose state grew is animated.
     */
    public int[] previousPrizeStates = new int[7];
    public int[] currentPrizeStates = new int[7];
    public int currentPrizeDay = 1;
    public Handler handler = new Handler();
    public CountdownTicker countdownTicker = new CountdownTicker();
    public Handler typingHandler = new Handler();
    /**
     * Each run shows the first typingIndex characters of titleText, increments the index and
     * reposts itself after 70 ms while the index is at most the length. For a 7-character title
     * the runs show 0 through 7 characters, eight runs in all.
     */
    public Runnable typingRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // A null titleText throws here; the catch logs it, and with no repost the chain
                // stops.
                titleView.setText(titleText.subSequence(0, typingIndex++));
                if (typingIndex <= titleText.length()) {
                    typingHandler.postDelayed(typingRunnable, 70);
                }
            } catch (Exception ex) {
                EvlezoApp.logError(ex, "csh.u_MF", null);
            }
        }
    };
    public String titleText;
    public int typingIndex;
    public TextView_Evlezo titleView;

    /**
     * Posted on handler and gated by paused. While running with a label and time left, it shows
     * the remaining whole seconds, subtracts 1000 ms and reposts after one second. Once time is up
     * it shows the synchronize message, asks the activity to sync and pauses. A run that finds it
     * paused, or with no label, only leaves paused false and does not repost.
     */
    public final class CountdownTicker implements Runnable {

        public boolean paused = true;

        @Override
        public void run() {
            try {
                if (!paused && countdownView != null && countdownMillis > 0) {
                    // Integer division drops the partial second: 90500 ms shows 90 seconds and
                    // leaves 89500 ms for the next tick.
                    countdownView.setText(EvlezoTools.formatDuration(countdownMillis / 1000));
                    countdownMillis = countdownMillis - 1000;
                    handler.postDelayed(this, 1000);
                } else {
                    if (!paused && countdownView != null) {
                        countdownView.setText(EvlezoTools.getLocalizedString(getActivity(), R.string.errmsg_synchronize, LanguageManager.getSavedLanguage()));
                        try {
                            ((MainActivity) getActivity()).syncWsData();
                        } catch (Exception ex) {
                            EvlezoApp.logError(ex, "csh.u_MF(C)", null);
                        }
                        paused = true;
                    } else {
                        paused = false;
                    }
                }
            } catch (Exception ex) {
                EvlezoApp.logError(ex, "csh.u_MF(D)", null);
                paused = true;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Apply language
        LanguageManager.applyLocale(getActivity());

        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    /**
     * Only a running ticker is stopped: paused makes any queued run exit, removeCallbacks drops
     * the pending post, and the cleared label is looked up again by refreshDailyPrizeButton on
     * resume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Freeze countdown
        if (countdownTicker != null && !countdownTicker.paused) {
            countdownTicker.paused = true;
            handler.removeCallbacks(countdownTicker);
            countdownView = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Refresh daily prize button
        refreshDailyPrizeButton();

        // Refresh game
        if (com.tapjoy.w.getSaveData() != null || com.tapjoy.w.getSaveFlag() > 0) {
            // If either w check passes, uploadUserData runs when hasProgress() is true or
            // hasPendingId is false; if both fail, syncWsData runs only when hasPendingId is
            // false. With hasPendingId true and no progress, neither call runs.
            if (com.tapjoy.w.hasProgress() || !EvlezoApp.hasPendingId) ((MainActivity) getActivity()).uploadUserData();
        } else if (!EvlezoApp.hasPendingId) // Synchronize Data
            ((MainActivity) getActivity()).syncWsData();

        // Update league position
        viewModel.addValue(EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_UM_204", 0));

        // Update SignIn State (GooglePlay)
        updateSignInState();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, while sharedViewModel is scoped to the activity and so shared
        // with its other fragments.
        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        sharedViewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class);

        // Adjust League Position position button
        int leaguePosition = EvlezoApp.getInstance().getPrefsManager().getInt("csh.vm_MVM_001", 0);
        // The button is shown only for a stored position above zero; its tag keeps the raw number
        // beside the formatted text.
        if (leaguePosition > 0) {
            TextView_Evlezo btnLeaguePosition = getView().findViewById(R.id.main_btn_league_position);
            btnLeaguePosition.setVisibility(View.VISIBLE);
            btnLeaguePosition.setText(String.format(getString(R.string.main_btn_league_position), leaguePosition));
            btnLeaguePosition.setTag(leaguePosition);
        }

        // Bound to the view lifecycle, so these observers are removed when the view is destroyed
        // and are not stacked on recreation.
        sharedViewModel.positionLiveData.observe(getViewLifecycleOwner(), new MainStateObserver(this));

        viewModel.valuesLive.observe(getViewLifecycleOwner(), new LeaguePositionObserver(this));

        // Play
        getView().findViewById(R.id.main_btn_play).setOnClickListener(new NavigationClickListener(this, 0));
        // Settings
        getView().findViewById(R.id.main_btn_setup).setOnClickListener(new MenuClickListener(this, 0));
        // GP Sign_In
        getView().findViewById(R.id.main_btn_gp_sign_in).setOnClickListener(new LockClickListener(this, 0));
        // Stats
        getView().findViewById(R.id.main_btn_stats).setOnClickListener(new NavigationClickListener(this, 1));
        // Achievements
        getView().findViewById(R.id.main_btn_achievement_bg).setOnClickListener(new MenuClickListener(this, 1));
        // Leaderboard
        getView().findViewById(R.id.main_btn_league_bg).setOnClickListener(new LockClickListener(this, 1));
        // Daily Prize
        getView().findViewById(R.id.main_btn_daily_prize_bg).setOnClickListener(new NavigationClickListener(this, 2));

        // Show language selection, consent or news dialog
        // Only one of these runs per view creation. The language dialog comes first (its
        // preference defaults to true), then consent, then the NAD dialog.
        if (EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_LM_002", true)) {
            ((MainActivity) getActivity()).showDialogFragment(new LanguageDialog(), "csh.ul_SLD");
        } else if (!EvlezoApp.flagNAD) {
            ((MainActivity) getActivity()).updateConsent(false);
        } else showNadDialogOrContinue();

        // Localize game title
        titleText = getString(R.string.main_title);

        // Initialize prize days visuals
        updatePrizeDay(true);

        // Animate Game title
        titleView = getView().findViewById(R.id.main_game_title);
        // Resetting the index and removing any queued run before posting matters: a second chain
        // on a recreated view would also advance typingIndex and skip letters.
        typingIndex = 0;
        titleView.setText("");
        typingHandler.removeCallbacks(typingRunnable);
        typingHandler.post(typingRunnable);
    }

    /**
     * Draws currentPrizeDay's icon and then the next day's, until day 6; reset restarts at day 1
     * with fresh states. A day whose state grew animates, and the next day waits for
     * onAnimationEnd, so changes play one after another while unchanged days chain at once.
     * Example: current days 1 to 3 of {2,2,1} against previous {2,1,0}, with days 4 to 6
     * unchanged, draws day 1 plainly, animates day 2, then day 3, then draws days 4 to 6 together.
     */
    public final void updatePrizeDay(boolean reset) {
        if (reset) {
            currentPrizeDay = 1;
            currentPrizeStates = com.facebook.appevents.aam.ThemeAndDailyPrize.getPrizeDayStates();
        }
        if (currentPrizeDay < 1 || currentPrizeDay > 6) return;

        int prePrizeDay;
        boolean animate;
        ImageView dayImage;

        try {
            // Icons are found by tag, so day 3 looks up ivDSS_03; a missing icon ends the chain.
            dayImage = getView().findViewWithTag("ivDSS_0" + currentPrizeDay);
            if (dayImage == null) return;

            animate = currentPrizeStates[currentPrizeDay] > previousPrizeStates[currentPrizeDay];
            // The stored state is updated first, so prePrizeDay holds the new value: 1 picks the
            // active icon attribute, 2 the completed one, and anything else the inactive one.
            previousPrizeStates[currentPrizeDay] = currentPrizeStates[currentPrizeDay];

            TypedValue typedValue = new TypedValue();
            prePrizeDay = previousPrizeStates[currentPrizeDay];
            if (prePrizeDay != 1) {
                if (prePrizeDay != 2) {
                    getActivity().getTheme().resolveAttribute(R.attr.sdx_daily_prize_inactive_icon, typedValue, true);
                } else {
                    getActivity().getTheme().resolveAttribute(R.attr.sdx_daily_prize_completed_icon, typedValue, true);
                }
            } else {
                getActivity().getTheme().resolveAttribute(R.attr.sdx_daily_prize_active_icon, typedValue, true);
            }

            dayImage.setImageDrawable(AppCompatResources.getDrawable(getActivity(), typedValue.resourceId));
            if (animate) {
                Animation ani = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_up);
                ani.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (currentPrizeDay < 6) {
                            currentPrizeDay++;
                            updatePrizeDay(false);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                dayImage.startAnimation(ani);
            } else if (currentPrizeDay < 6) {
                currentPrizeDay++;
                updatePrizeDay(false);
            }
        } catch (Resources.NotFoundException ex) {
            EvlezoApp.logError(ex, "csh.u_MF", null);
        }
    }

    public final void showDataMigrationDialog() {
        if (EvlezoApp.getInstance().counters[0] > 0 || EvlezoApp.getInstance().counters[1] > 0) {
            ((MainActivity) getActivity()).showDialogFragment(new DataMigrationDialog(), "csh.u_DMD");
        }
    }

    /**
     * With a prize available, the button is enabled and the label shows the spin text. Otherwise
     * the button is disabled and, if the label exists, updateCountdown computes the wait and
     * starts the ticker. On failure the button is disabled when it can be found.
     */
    public final void refreshDailyPrizeButton() {
        try {
            countdownView = getView().findViewWithTag("idCDT");
            if (com.facebook.appevents.aam.ThemeAndDailyPrize.isPrizeAvailable()) {
                getView().findViewById(R.id.main_btn_daily_prize_bg).setEnabled(true);
                countdownView.setText(EvlezoTools.getLocalizedString(getActivity(), R.string.main_btn_spin, LanguageManager.getSavedLanguage()));
            } else {
                getView().findViewById(R.id.main_btn_daily_prize_bg).setEnabled(false);
                if (countdownView != null) updateCountdown();
            }
        } catch (Exception ex) {
            EvlezoApp.logError(ex, "csh.u_MF", null);
            if (getView() != null && getView().findViewById(R.id.main_btn_daily_prize_bg) != null) {
                getView().findViewById(R.id.main_btn_daily_prize_bg).setEnabled(false);
            }
        }
    }

    public final void showNadDialogOrContinue() {
        // Display NAD if enabled and not yet acknowledged
        boolean nadNeverShown = false;
        try {
            // A failed read is logged and leaves the flag false, which skips the dialog.
            nadNeverShown = EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_FM_030", false);
        } catch (Exception ex) {
            EvlezoApp.logError(ex, "csh.m_FM", null);
        }
        // The dialog needs the preference set, no stored acknowledgement and flagNAD. Either path
        // ends in showDataMigrationDialog.
        if (nadNeverShown && !EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.u_MF_001", false) && EvlezoApp.flagNAD) {
            final YesNoOkDialog newFeaturesDialog = new YesNoOkDialog();
            Bundle args = new Bundle();
            args.putString("dialogTitle", getString(R.string.NAD_title));
            args.putString("dialogDescription", getString(R.string.NAD_description));
            args.putBoolean("dialogButtons", false);
            newFeaturesDialog.setArguments(args);
            newFeaturesDialog.listener = new YesNoOkDialog.ResultCallback() {
                @Override
                public void onResult(int resultRequested) {
                    // Only result 3 stores the acknowledgement, so other results leave the dialog
                    // eligible on a later check.
                    if (resultRequested == 3) {
                        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.u_MF_001", true);
                    }
                    showDataMigrationDialog();
                }
            };
            ((MainActivity) getActivity()).showDialogFragment(newFeaturesDialog, "csh.ul_YNOD");
        } else showDataMigrationDialog();
    }

    /**
     * Sets countdownMillis to next midnight minus (end time plus now minus the stored offset),
     * clamped at zero. Next midnight is the local start of the day after the end time, and the end
     * time is the session time plus the configured hours. It then starts the ticker unless it is
     * already running.
     */
    public final void updateCountdown() {
        long countdownEndTime = EvlezoApp.getInstance().getSessionTime();

        // Add the configured offset in hours to the end time
        int duration = 0;
        try {
            duration = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_FM_040", 0);
        } catch (Exception ex) {
            EvlezoApp.logError(ex, "csh.m_FM", null);
        }
        countdownEndTime = countdownEndTime + (duration * 60 * 60 * 1000);

        // A zero end time gives no countdown; the ticker's first run then shows the synchronize
        // message and calls syncWsData.
        if (countdownEndTime == 0) {
            countdownMillis = 0;
        } else {
            Calendar currentCalendar = Calendar.getInstance();
            Calendar baseTimeInHoursCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(countdownEndTime);
            // clear() zeroes every field so the date set below is midnight, and DAY_OF_MONTH + 1
            // rolls over leniently, e.g. 31 January becomes 1 February.
            baseTimeInHoursCalendar.clear();
            baseTimeInHoursCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH) + 1);
            long timeDifference;
            try {
                timeDifference = EvlezoApp.getInstance().getPrefsManager().getLong("sp_dlst001", 0L);
            } catch (Exception ex) {
                EvlezoApp.logError(ex, "csh.t_SA", null);
                timeDifference = 0L;
            }
            long diff = baseTimeInHoursCalendar.getTimeInMillis() - (countdownEndTime + (System.currentTimeMillis() - timeDifference));
            countdownMillis = diff > 0 ? diff : 0;
        }
        // Start countdown
        if (countdownTicker.paused) {
            countdownTicker.paused = false;
            handler.post(countdownTicker);
        }
    }

    /**
     * The sign-in spinner is hidden either way. When connected, stats are shown and
     * w.getSaveBackup() goes into the nickname view; when disconnected, the sign-in button and the
     * disconnected text are shown.
     */
    public final void updateSignInState() {
        if (EvlezoApp.playGamesConnected) {
            getView().findViewById(R.id.main_pb_signing_in).setVisibility(View.GONE);
            getView().findViewById(R.id.main_btn_gp_sign_in).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.main_btn_stats).setVisibility(View.VISIBLE);
            ((TextView_Evlezo) getView().findViewById(R.id.main_tv_gp_nickname)).setText(com.tapjoy.w.getSaveBackup());
        } else {
            getView().findViewById(R.id.main_pb_signing_in).setVisibility(View.GONE);
            getView().findViewById(R.id.main_btn_gp_sign_in).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.main_btn_stats).setVisibility(View.GONE);
            ((TextView_Evlezo) getView().findViewById(R.id.main_tv_gp_nickname)).setText(R.string.GP_disconnected);
        }
    }
}
