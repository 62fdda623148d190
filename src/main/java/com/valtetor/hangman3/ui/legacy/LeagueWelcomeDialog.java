/*
 * Runs a two-step welcome screen: tagged views fade in one group per second, then the current
 * step's scroll view scrolls by itself. onViewCreated tints the promotion and relegation rows with
 * theme colors, wires Next and Start, and animates step 1 with five groups; NextClickListener
 * switches to step 2 with four. The fields step, scrollView and scrollAnimator are shared with the
 * listener classes. The last fade of a step picks the scroll view, ScrollUpdateListener moves it,
 * and ScrollAnimatorListener clears both fields when the scroll ends.
 */
package com.valtetor.hangman3.ui.legacy;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableRow;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.library.views.TextView_Evlezo;

public class LeagueWelcomeDialog extends BaseDialogFragment {
    public View rootView = null;
    /**
     * Current step, 1 or 2; NextClickListener sets it to 2 before animating, and onViewCreated
     * reads it for the first animation.
     */
    public int step = 1;
    /**
     * Scroll view of the step whose last fade was set up; it becomes null when a scroll finishes,
     * which blocks a new scroll until animateStep assigns it again.
     */
    public ScrollView scrollView;
    public ValueAnimator scrollAnimator;

    public LeagueWelcomeDialog() {
    }

    /**
     * Each group gets its own 1000 ms fade delayed by (index - 1) * 1000 ms, so with count 5,
     * group 3 fades from 2000 to 3000 ms and the last group ends at 5000 ms. fillAfter keeps the
     * views opaque afterwards.
     */
    public final void animateStep(int step, int count) {
        for (int aniIndex = 1; aniIndex <= count; aniIndex++) {
            //region Animation
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(1000);
            fadeIn.setFillAfter(true);
            fadeIn.setStartOffset((aniIndex - 1) * 1000);

            // Only the last group's fade carries the end listener, so the scroll starts once the
            // whole step has appeared.
            if (aniIndex == count) {
                //region Animation onEnd
                if (step == 1)
                    this.scrollView = (ScrollView) rootView.findViewById(R.id.dialogLeagueWelcome_svStep1);
                else
                    this.scrollView = (ScrollView) rootView.findViewById(R.id.dialogLeagueWelcome_svStep2);

                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A new scroll starts unless an animator exists, is running and its view
                        // is visible, so a running scroll is not restarted.
                        if (scrollView != null && (scrollAnimator == null || scrollView.getVisibility() != View.VISIBLE || !scrollAnimator.isRunning())) {
                            try {
                                int scrollHeight = scrollView.getHeight();

                                // Start and end values are boxed Integers, which
                                // ScrollUpdateListener casts back. With height 600 and scrollY
                                // 100, it animates from 100 to 500 over 2000 ms; with scrollY 600
                                // or more, nothing starts.
                                if (scrollView.getScrollY() < scrollHeight) {
                                    scrollAnimator = new ValueAnimator();
                                    scrollAnimator.setObjectValues(scrollView.getScrollY(), (scrollHeight - scrollView.getScrollY()));
                                    scrollAnimator.setDuration(2000);

                                    scrollAnimator.addUpdateListener(new ScrollUpdateListener(LeagueWelcomeDialog.this));
                                    scrollAnimator.addListener(new ScrollAnimatorListener(LeagueWelcomeDialog.this));
                                    scrollAnimator.start();
                                }
                            } catch (Exception error) {
                                EvlezoApp.logError(error, "csh.ul_LWD", null);
                            }
                        }
                    }
                });
                //endregion
            }

            // Views are matched by tags such as aniS2_4a for step 2, group 4. Up to three views
            // per group share one animation object, and a tag that isn't found is skipped.
            View viewA = rootView.findViewWithTag("aniS" + step + "_" + aniIndex + "a");
            View viewB = rootView.findViewWithTag("aniS" + step + "_" + aniIndex + "b");
            View viewC = rootView.findViewWithTag("aniS" + step + "_" + aniIndex + "c");

            if (viewA != null) {
                viewA.setVisibility(View.VISIBLE);
                viewA.startAnimation(fadeIn);
            }
            if (viewB != null) {
                viewB.setVisibility(View.VISIBLE);
                viewB.startAnimation(fadeIn);
            }
            if (viewC != null) {
                viewC.setVisibility(View.VISIBLE);
                viewC.startAnimation(fadeIn);
            }
            //endregion
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.rootView = inflater.inflate(R.layout.dialog_league_welcome, parent, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // SRC_ATOP keeps each bullet image's shape but paints it in the promotion color; the row
        // text and description 06 get the same color, as relegation does below with description
        // 07.
        int bullColor = com.tapjoy.w.getColorOrThrow(this.rootView, R.attr.sdx_text_color_promotion_zone);
        TableRow rowBullets = (TableRow) this.rootView.findViewById(R.id.dialogLeagueWelcome_rowPromotion);
        ((ImageView) rowBullets.findViewById(R.id.rowLeaguePromotion_ivStart)).setColorFilter(bullColor, PorterDuff.Mode.SRC_ATOP);
        ((ImageView) rowBullets.findViewById(R.id.rowLeaguePromotion_ivEnd)).setColorFilter(bullColor, PorterDuff.Mode.SRC_ATOP);
        ((TextView_Evlezo) rowBullets.findViewById(R.id.rowLeaguePromotion_tvDescription)).setTextColor(bullColor);
        ((TextView_Evlezo) this.rootView.findViewById(R.id.dialogLeagueWelcome_tvDescription06)).setTextColor(bullColor);

        bullColor = com.tapjoy.w.getColorOrThrow(this.rootView, R.attr.sdx_text_color_relegation_zone);
        rowBullets = (TableRow) this.rootView.findViewById(R.id.dialogLeagueWelcome_rowRelegation);
        ((ImageView) rowBullets.findViewById(R.id.rowLeagueRelegation_ivStart)).setColorFilter(bullColor, PorterDuff.Mode.SRC_ATOP);
        ((ImageView) rowBullets.findViewById(R.id.rowLeagueRelegation_ivEnd)).setColorFilter(bullColor, PorterDuff.Mode.SRC_ATOP);
        ((TextView_Evlezo) rowBullets.findViewById(R.id.rowLeagueRelegation_tvDescription)).setTextColor(bullColor);
        ((TextView_Evlezo) this.rootView.findViewById(R.id.dialogLeagueWelcome_tvDescription07)).setTextColor(bullColor);

        view.findViewById(R.id.dialogLeagueWelcome_tvBtnNext).setOnClickListener(new NextClickListener(this, view));
        view.findViewById(R.id.dialogLeagueWelcome_tvBtnStart).setOnClickListener(new StartClickListener(this));

        // step is still 1 here, so the five step-1 groups animate.
        this.animateStep(this.step, 5);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
