package com.valtetor.hangman3.ui;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener
{
    public final PlayboardFragment fragment;

    public AnimationEndListener(PlayboardFragment caller)
    {
        fragment = caller;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Only when interstitialState is 0 does a new load start. InterstitialAdCallback restores 0
        // after a show, dismissal or failure.
        if ((fragment.interstitialAd != null) && com.bumptech.glide.AdPacing.mayShowInterstitial())
            fragment.interstitialAd.show(fragment.getActivity());
        else if (fragment.interstitialState == 0)
        {
            // Request a new interstitial when none is pending
            fragment.loadInterstitialAd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
