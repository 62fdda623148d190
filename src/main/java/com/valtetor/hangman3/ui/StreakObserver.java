/*
 * Observes streak data for the playboard: index 1 is a progress value and index 2 picks the
 * multiplier. Progress times 100 becomes the multiplier drawable's level, so 50 gives 5000. The
 * multiplier text is written only while it is empty. It plays a scale-up once progress reaches 100
 * and is then disabled, so the animation does not repeat until progress falls below 100 and
 * re-enables it.
 */
package com.valtetor.hangman3.ui;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ar.com.evlezo.ahorcado.R;

public final class StreakObserver implements androidx.lifecycle.Observer<Integer[]> {

    public final PlayboardFragment fragment;

    public StreakObserver(PlayboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer[] streakData) {
        fragment.multiplierDrawable.setLevel(streakData[1] * 100);
        if (fragment.multiplierText.getText().length() == 0) {
            // Below 4 the text shows index 2 plus one, so 1 gives x2; from 4 up it shows the value
            // itself, so 4 gives x4.
            if (streakData[2] < 4) {
                fragment.multiplierText.setText(new StringBuilder().append("x").append(streakData[2]+1).toString());
            } else {
                fragment.multiplierText.setText(new StringBuilder().append("x").append(streakData[2]).toString());
            }
        }
        if (streakData[1] == 100) {
            if (fragment.multiplierText.isEnabled()) {
                Animation ani = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.ani_scale_up);
                fragment.multiplierText.startAnimation(ani);
                ani.setAnimationListener(new MultiplierAnimationListener(fragment));
            }
            fragment.multiplierText.setEnabled(false);
        } else fragment.multiplierText.setEnabled(true);
        if (streakData[1] == 0 || !fragment.multiplierIconSet) {
            // 1 picks the x2 icon, 2 the x3 icon, and any other value, including 0, the x4 icon.
            switch (streakData[2]) {
                case 1:
                    fragment.multiplierForeground.setImageResource(R.drawable.pb_streak_vertical_x2);
                    break;
                case 2:
                    fragment.multiplierForeground.setImageResource(R.drawable.pb_streak_vertical_x3);
                    break;
                default:
                    fragment.multiplierForeground.setImageResource(R.drawable.pb_streak_vertical_x4);
                    break;
            }
            fragment.multiplierIconSet = true;
        }
    }
}
