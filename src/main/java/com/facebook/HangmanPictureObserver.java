package com.facebook;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.PlayboardFragment;

/**
 * A merged observer of the game; the case number picks the job.
 * 19: PlayboardFragment's wrong-letter count, drawn as the hangman picture ic_hangman_N.
 */
public final class HangmanPictureObserver implements Observer<Integer> {
    public final Object owner;
    public final int mode;

    public HangmanPictureObserver(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onChanged(Integer value) {
        switch (mode) {
            case 19: {
                PlayboardFragment fragment = (PlayboardFragment) owner;
                if (value == null || fragment.getView() == null) return;
                // 0 wrong letters shows the empty gallows, 6 the whole man; ic_hangman_7 (set on
                // a lost game) is not reached through the count.
                int picture = fragment.getResources().getIdentifier("ic_hangman_" + Math.max(0, Math.min(value, 6)),
                        "drawable", EvlezoApp.getInstance().getAppPackageName());
                if (picture != 0) {
                    ((ImageView) fragment.getView().findViewById(R.id.playboard_ivHangman)).setImageResource(picture);
                }
                break;
            }
            default:
                break;
        }
    }
}
