/*
 * Clears LeagueFragment.scrollAnimator when the animation ends, so the fragment no longer holds a
 * finished animator.
 */
package com.valtetor.hangman3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndClearer extends AnimatorListenerAdapter {
    public final LeagueFragment owner;

    public AnimationEndClearer(LeagueFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.scrollAnimator = null;
    }
}
