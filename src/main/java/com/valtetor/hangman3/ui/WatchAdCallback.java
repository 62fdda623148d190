/*
 * Receives full-screen events of the playboard's rewarded ad and resets the fragment's ad state
 * through the holder. A dismissal or a failed show, unless rewardedState is 1, drops the ad, sets
 * the state to 0 and starts a new load. A failed show also marks the reward as pending. When the
 * ad shows, pendingReward is cleared and the watch-ad button is enabled again.
 */
package com.valtetor.hangman3.ui;

import ar.com.evlezo.ahorcado.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class WatchAdCallback extends FullScreenContentCallback {
    public final PlayboardFragment.PlayboardAdOwner holder;

    public WatchAdCallback(PlayboardFragment.PlayboardAdOwner holder) { this.holder = holder; }

    @Override
    public final void onAdDismissedFullScreenContent() {
        PlayboardFragment fragment = holder.fragment;
        // While rewardedState is 1 the ad and its state are left as they are.
        if (fragment.rewardedState != 1) {
            fragment.rewardedAd = null;
            fragment.rewardedState = 0;
            fragment.loadRewardedAd();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        PlayboardFragment fragment = holder.fragment;
        if (fragment.rewardedState != 1) {
            fragment.rewardedAd = null;
            fragment.rewardedState = 0;
            fragment.pendingReward = true;
            fragment.loadRewardedAd();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        PlayboardFragment fragment = holder.fragment;
        fragment.pendingReward = false;
        fragment.getView().findViewById(R.id.playboard_btnWatchAdYes).setEnabled(true);
    }
}
