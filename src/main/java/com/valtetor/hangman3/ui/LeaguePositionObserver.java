/*
 * Updates the league position label and its arrow icon on the main screen from a pair: old
 * position at index 0, new at index 1. A new position above 0 that differs from the label's tag is
 * shown and stored in preferences. The change is animated from old to new with an arrow when both
 * positions are known and differ. The tag holds the last shown position, so a repeated value only
 * hides the arrow. A position of 0 or less hides both views and resets the tag to 0.
 */
package com.valtetor.hangman3.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.views.TextView_Evlezo;

public final class LeaguePositionObserver implements Observer<Integer[]> {
    public final MainFragment fragment;

    public LeaguePositionObserver(MainFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onChanged(Integer[] values) {

        TextView_Evlezo tvLeaguePosition = fragment.getView().findViewById(R.id.main_btn_league_position);
        ImageView ivLeaguePosition = fragment.getView().findViewById(R.id.main_btn_league_position_icon);

        int iconID = 0;
        if (values[1] > 0) {
            // equals compares the Integer with the tag object, which is values[1] from the last
            // update or 0 after hiding, so the same position arriving again skips the update.
            if (!values[1].equals(tvLeaguePosition.getTag())) {
                tvLeaguePosition.setVisibility(View.VISIBLE);
                ivLeaguePosition.setVisibility(View.VISIBLE);

                if (values[0] > 0 && values[0].intValue() != values[1].intValue()) {
                    // Animate only when ranking changed
                    ValueAnimator anmLeaguePosition = new ValueAnimator();
                    // Counts from old to new over one second; in this branch the label text is
                    // left to LeaguePositionUpdateListener.
                    anmLeaguePosition.setObjectValues(values[0], values[1]);
                    anmLeaguePosition.setDuration(1000);
                    anmLeaguePosition.addUpdateListener(new LeaguePositionUpdateListener(fragment));
                    anmLeaguePosition.start();

                    // A smaller number is a better rank: going from 5 to 3 shows the up arrow, 3
                    // to 5 the down arrow.
                    iconID = (values[0] > values[1]) ?
                            R.drawable.ic_arrow_up : R.drawable.ic_arrow_down;
                    ivLeaguePosition.setImageResource(iconID);
                } else {
                    // Don't animate, just set position
                    TextView_Evlezo tvPosition = fragment.getView().findViewById(R.id.main_btn_league_position);
                    tvPosition.setText(String.format(fragment.getString(R.string.main_btn_league_position), values[1]));
                }

                tvLeaguePosition.setTag(values[1]);

                // Store current leauge position for future use
                EvlezoApp.getInstance().getPrefsManager().putInt("csh.vm_MVM_001", values[1]);

                // Without an animated change iconID is still 0, so the icon is cleared and no
                // looping animation starts.
                ivLeaguePosition.setImageResource(iconID);

                if (iconID > 0) {
                    Animation anim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.ani_updown_loop);
                    ivLeaguePosition.startAnimation(anim);
                }
            } else {
                ivLeaguePosition.setVisibility(View.GONE);
            }
        } else {
            tvLeaguePosition.setVisibility(View.GONE);
            tvLeaguePosition.setTag(0);
            ivLeaguePosition.setVisibility(View.GONE);
        }
    }
}
