/*
 * League table screen: on view creation it takes the activity's GameViewModel, registers observers
 * for header, ranks, status and readiness, wires the buttons and shows a one-time welcome dialog.
 * Helper classes receive the fragment and use its public fields, including the view model, table
 * scroll view, target row and scroll animator. Once the readiness observer attaches
 * loginStateObserver, a value of 1 may show the trophy dialog and then syncs achievements.
 */
package com.valtetor.hangman3.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.managers.AchievementManager;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.GameViewModel;
import com.valtetor.hangman3.ui.legacy.LeagueTrophyDialog;
import com.valtetor.hangman3.ui.legacy.LeagueWelcomeDialog;
import com.valtetor.library.EvlezoTools;
import com.valtetor.library.views.TextView_Evlezo;

public class LeagueFragment extends Fragment {
    public static final int INITIAL_FLAG = 0;
    public GameViewModel leagueViewModel;
    public boolean retriedOnce = false;
    /**
     * Scroll view of the table, read by LeagueScrollOnPreDraw to compute and animate the scroll
     * position.
     */
    public ScrollView tableScroll;
    /**
     * Row the table scroll targets; LeagueScrollOnPreDraw uses its bottom edge, so it must be set
     * before that listener runs.
     */
    public TableRow tableRow;
    /**
     * Held here so onPause can cancel a scroll still in progress.
     */
    public ValueAnimator scrollAnimator;
    public Observer<Integer> loginStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer num) {
            // Only the value 1 acts; the observer stays attached for any other value.
            if (num.intValue() == 1) {
                try {
                    if (com.tapjoy.w.getSavedLevel() >= 0) {
                        ((MainActivity) LeagueFragment.this.getActivity()).showDialogFragment(new LeagueTrophyDialog(), "csh.ul_LTD");
                    }
                    // The observer detaches itself after handling 1, so later emissions do not
                    // show the dialog again; if showing the dialog throws, this removal is skipped
                    // and the error is logged instead.
                    LeagueFragment.this.leagueViewModel.unlockLiveData.removeObserver(LeagueFragment.this.loginStateObserver);
                } catch (Exception e) {
                    EvlezoApp.logError(e, "csh.u_LF", null);
                }
                new AchievementManager().syncToPlayGames(LeagueFragment.this.getActivity());
            }
        }
    };
    public android.view.View.OnClickListener playerClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Views without a tag are ignored and play no sound.
            if (view.getTag() != null) {
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                // The tag holds the player id first and the nickname second; a non-numeric id
                // makes Integer.valueOf throw.
                String[] splitStrings = EvlezoTools.splitStrings(view.getTag().toString());
                int playerId = Integer.valueOf(splitStrings[0]).intValue();
                if (playerId > 0 && splitStrings[1] != null) {
                    Fragment playerFragment = new PlayerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("uID", playerId);
                    bundle.putString("nn", splitStrings[1]);
                    playerFragment.setArguments(bundle);
                    FragmentManager parentFragmentManager = LeagueFragment.this.getParentFragmentManager();
                    FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                    // Replacing the main container and adding to the back stack lets back
                    // navigation return to the league screen.
                    transaction.replace(R.id.mainActivity_frameContainer, playerFragment, "csh.u_PF");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        }
    };

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LanguageManager.applyLocale(getActivity());
        return layoutInflater.inflate(R.layout.fragment_league, viewGroup, false);
    }

    public void onPause() {
        super.onPause();
        if (this.scrollAnimator != null && this.scrollAnimator.isRunning()) {
            this.scrollAnimator.cancel();
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Obtained from the activity's provider, so other fragments of the same activity asking
        // for GameViewModel get this same instance.
        this.leagueViewModel = new ViewModelProvider(getActivity()).get(GameViewModel.class);
        this.tableScroll = view.findViewById(R.id.leagueFragment_svTable);
        // Observers use getViewLifecycleOwner, so they stop when this fragment's view is destroyed
        // and are registered again on the next onViewCreated.
        this.leagueViewModel.leagueLiveData.observe(getViewLifecycleOwner(), new LeagueHeaderObserver(this));
        this.leagueViewModel.ranksLiveData.observe(getViewLifecycleOwner(), new LeaderboardObserver(this));
        this.leagueViewModel.resultLiveData.observe(getViewLifecycleOwner(), new LeagueStatusObserver(this));
        this.leagueViewModel.updateLiveData.observe(getViewLifecycleOwner(), new LeagueReadyObserver(this));
        getView().findViewById(R.id.leagueFragment_btnHome).setOnClickListener(new LeagueClickListener(this, LeagueClickListener.TYPE_CLOSE));
        getView().findViewById(R.id.leagueFragment_btnRetry).setOnClickListener(new com.facebook.internal.e0(this, 1));
        getView().findViewById(R.id.leagueFragment_ivBtnPlayGamesSignIn).setOnClickListener(new SignInOrRankClickListener(this, SignInOrRankClickListener.TYPE_SIGN_IN));
        getView().findViewById(R.id.leagueFragment_tvBtnInfo).setOnClickListener(new LeagueClickListener(this, 1));
        // The welcome dialog shows only while the stored flag is false; the flag is written after
        // the dialog call, so if showing it throws, it is tried again next time.
        if (!EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.u_LF_001", false)) {
            try {
                ((MainActivity) getActivity()).showDialogFragment(new LeagueWelcomeDialog(), "csh.ul_LWD");
                EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.u_LF_001", true);
            } catch (Exception e) {
                EvlezoApp.logError(e, "csh.u_LF", null);
            }
        }
        // Without a player id, loading is replaced by the sign-in button and an error text.
        if (!EvlezoApp.playGamesConnected) {
            view.findViewById(R.id.leagueFragment_pbLoading).setVisibility(View.GONE);
            view.findViewById(R.id.leagueFragment_tvLoading).setVisibility(View.GONE);
            view.findViewById(R.id.leagueFragment_ivBtnPlayGamesSignIn).setVisibility(View.VISIBLE);
            TextView_Evlezo errorDescription = view.findViewById(R.id.leagueFragment_tvErrorDescription);
            errorDescription.setText(R.string.errmsg_ws_no_player_id);
            errorDescription.setVisibility(View.VISIBLE);
        }
    }
}
