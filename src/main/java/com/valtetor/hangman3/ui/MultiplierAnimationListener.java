/*
 * After the multiplier animation ends, reads streak display values for the current boost count.
 * When values[2] is below 4, it zeroes values[1], passes the array to animateStreak and shows "x"
 * followed by values[2]+1, so 2 gives "x3". At 4 or more nothing is updated.
 */
package com.valtetor.hangman3.ui;

import android.view.animation.Animation;

public final class MultiplierAnimationListener implements Animation.AnimationListener {
    public final PlayboardFragment owner;

    public MultiplierAnimationListener(PlayboardFragment p) {
        this.owner = p;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        Integer[] values = androidx.constraintlayout.widget.WordStats.getStreakDisplay(com.tapjoy.w.getBoostCount());
        if (values[2].intValue() < 4) {
            values[1] = Integer.valueOf(0);
            this.owner.gameViewModel.animateStreak(values);
            this.owner.multiplierText.setText("x" + (values[2].intValue() + 1));
        }
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }
}
