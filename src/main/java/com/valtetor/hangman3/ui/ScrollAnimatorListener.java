/*
 * Drives the league table's scroll from a ValueAnimator. On each frame it sets tableScroll's
 * scrollY to the animated value, which must be an Integer, as ValueAnimator.ofInt produces. A null
 * table is skipped, and any exception is logged.
 */
package com.valtetor.hangman3.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final LeagueFragment owner;

    public ScrollAnimatorListener(LeagueFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            View scrollView = owner.tableScroll;
            if (scrollView != null) {
                scrollView.setScrollY(((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.u_LF", null);
        }
    }
}
