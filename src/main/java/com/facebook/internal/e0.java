package com.facebook.internal;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.google.gson.Gson;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.LeagueFragment;
import com.valtetor.hangman3.ui.PlayerFragment;
import com.valtetor.hangman3.ui.ReloadHintDialog;
import com.valtetor.hangman3.viewmodel.WordViewModel;

/**
 * A merged click listener of the game; the case number picks the job.
 * 1: LeagueFragment's retry button; 2: PlayerFragment's close button; 3: ReloadHintDialog's
 * watch-an-ad button.
 */
public final class e0 implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public e0(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1: {
                // Hides the retry button and the error, shows the loading views and asks for the
                // league table again; LeagueStatusObserver and LeaderboardObserver take the answer.
                LeagueFragment fragment = (LeagueFragment) owner;
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                view.setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.leagueFragment_tvErrorDescription).setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.leagueFragment_pbLoading).setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.leagueFragment_tvLoading).setVisibility(View.VISIBLE);
                fragment.leagueViewModel.fetchLeaderboard();
                break;
            }
            case 2: {
                // The profile was added to the back stack, so closing goes back to where it came
                // from.
                PlayerFragment fragment = (PlayerFragment) owner;
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                fragment.getParentFragmentManager().popBackStack();
                break;
            }
            case 3: {
                // Hands the hint id to the game screen as a pending rewarded ad
                // (PendingRewardedAdObserver shows it; the reward reloads that hint), then closes.
                ReloadHintDialog dialog = (ReloadHintDialog) owner;
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                Integer hintId = dialog.reloadViewModel.progress.getValue();
                WordViewModel.PendingState state = new WordViewModel.PendingState();
                state.pending = true;
                state.pendingChance = hintId != null ? hintId : dialog.hintId;
                dialog.sharedViewModel.text.setValue(new Gson().toJson(state));
                dialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
