/*
 * Scrolls the league table once after layout so the target row comes into view, animating over
 * 1500 ms and storing the animator on the fragment so onPause can cancel it. Returning false
 * cancels the pending draw pass.
 */
package com.valtetor.hangman3.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import com.valtetor.hangman3.tools.EvlezoApp;

// Scrolls the league table down to the highlighted row once it has been laid out.
public final class LeagueScrollOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final LeagueFragment fragment;

    public LeagueScrollOnPreDraw(LeagueFragment leagueFragment) {
        this.fragment = leagueFragment;
    }

    public final boolean onPreDraw() {
        // Removed first so the computation runs only on the first draw after the listener is
        // added.
        this.fragment.tableScroll.getViewTreeObserver().removeOnPreDrawListener(this);
        LeagueFragment leagueFragment = this.fragment;
        View scrollView = leagueFragment.tableScroll;
        if (scrollView == null || scrollView.getVisibility() != View.VISIBLE) {
            return false;
        }
        try {
            // Example: row bottom 1200, bottom padding 20, scrollY 0 and height 800 give 1200 + 20
            // - 800 = 420, so the scroll animates from 0 to 420; a row bottom of 600 gives -180
            // and no animation.
            int top = (leagueFragment.tableRow.getBottom() + leagueFragment.tableScroll.getPaddingBottom()) - (leagueFragment.tableScroll.getScrollY() + leagueFragment.tableScroll.getHeight());
            if (leagueFragment.tableScroll.getScrollY() < top) {
                leagueFragment.scrollAnimator = new ValueAnimator();
                leagueFragment.scrollAnimator.setObjectValues(new Object[]{Integer.valueOf(leagueFragment.tableScroll.getScrollY()), Integer.valueOf(top)});
                leagueFragment.scrollAnimator.setDuration(1500);
                leagueFragment.scrollAnimator.addUpdateListener(new ScrollAnimatorListener(leagueFragment));
                leagueFragment.scrollAnimator.addListener(new AnimationEndClearer(leagueFragment));
                leagueFragment.scrollAnimator.start();
            }
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.u_LF", null);
        }
        return false;
    }
}
