/*
 * Writes each animated integer into the main fragment's league position button through the
 * formatted string resource, once per animation update. If anything fails, such as the fragment
 * having no view, the listener removes all update listeners and ends the animation so no further
 * updates arrive.
 */
package com.valtetor.hangman3.ui;

import android.animation.ValueAnimator;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.library.views.TextView_Evlezo;

public final class LeaguePositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MainFragment fragment;

    public LeaguePositionUpdateListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            Integer animatedValue = (Integer) animation.getAnimatedValue();
            TextView_Evlezo textView = fragment.getView().findViewById(R.id.main_btn_league_position);
            textView.setText(String.format(fragment.getString(R.string.main_btn_league_position), animatedValue));
        } catch (Exception ex) {
            if (animation != null) {
                animation.removeAllUpdateListeners();
                animation.end();
            }
        }
    }
}
