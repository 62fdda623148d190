package com.valtetor.hangman3.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.valtetor.hangman3.tools.EvlezoApp;

public final class InterstitialAdCallback extends FullScreenContentCallback
{
    /**
     * The fragment's interstitial fields are cleared in every callback, so a shown or failed ad is
     * never reused.
     */
    public final PlayboardFragment.PlayboardAdOwner adHolder;

    public InterstitialAdCallback(PlayboardFragment.PlayboardAdOwner owner)
    {
        adHolder = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error)
    {
        // Forget the failed interstitial and load a new one
        adHolder.fragment.interstitialAd = null;
        adHolder.fragment.interstitialState = 0;

        // A reload starts immediately only after a failure. After a dismissal,
        // AnimationEndListener starts the next load.
        adHolder.fragment.loadInterstitialAd();
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        // Clear the shown interstitial, reset the state and store when it was shown
        adHolder.fragment.interstitialAd = null;
        adHolder.fragment.interstitialState = 0;

        // The time is stored when the ad shows, not when it is dismissed. A failed show stores
        // nothing.
        EvlezoApp.getInstance().getPrefsManager().putLong("csh.m_AM_001", System.currentTimeMillis());
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Only clear the interstitial and reset the state
        adHolder.fragment.interstitialAd = null;
        adHolder.fragment.interstitialState = 0;
    }
}
