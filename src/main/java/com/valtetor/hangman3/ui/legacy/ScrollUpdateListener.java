/*
 * Applies each animated Integer value as the scroll position of the dialog's current scroll view.
 * It skips frames once that view has been cleared and logs any failed cast or scroll.
 */
package com.valtetor.hangman3.ui.legacy;

import android.animation.ValueAnimator;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LeagueWelcomeDialog dialog;

    public ScrollUpdateListener(LeagueWelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
            if (dialog.scrollView != null)
                dialog.scrollView.setScrollY((Integer) valueAnimator.getAnimatedValue());
        } catch (Exception error) {
            EvlezoApp.logError(error, "csh.ul_LWD", null);
        }
    }
}
