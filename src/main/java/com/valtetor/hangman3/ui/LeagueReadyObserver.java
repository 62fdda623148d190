package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

// Once the league data is ready, uploads the user data and starts observing the unlock state.
public final class LeagueReadyObserver implements Observer {
    public final LeagueFragment fragment;

    public LeagueReadyObserver(LeagueFragment leagueFragment) {
        this.fragment = leagueFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only true acts. False is ignored, and null fails on unboxing.
        if (((Boolean) obj).booleanValue()) {
            this.fragment.leagueViewModel.uploadUserData();
            // The unlock observer is bound to the view lifecycle, so it ends with this view.
            this.fragment.leagueViewModel.unlockLiveData.observe(this.fragment.getViewLifecycleOwner(), this.fragment.loginStateObserver);
        }
    }
}
