/*
 * Clears the dialog's scroll view and animator when an auto-scroll ends, so no further scroll
 * starts until animateStep picks a scroll view again.
 */
package com.valtetor.hangman3.ui.legacy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScrollAnimatorListener extends AnimatorListenerAdapter {
    public final LeagueWelcomeDialog dialog;

    public ScrollAnimatorListener(LeagueWelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.scrollView = null;
        dialog.scrollAnimator = null;
    }
}
