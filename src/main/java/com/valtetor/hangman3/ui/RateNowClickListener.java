/*
 * Handles the rate-now button, which is disabled first so repeated taps do nothing. With a
 * preferred rating of 4 or more it moves the dialog to step 2 and grants the high-rating reward.
 * Lower ratings set state 4, which RateStateObserver has no case for, and dismiss the dialog.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.RatingViewModel;

public final class RateNowClickListener implements View.OnClickListener {
    public final RateDialogFragment dialog;

    public RateNowClickListener(RateDialogFragment dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        view.setEnabled(false);

        if (RatingViewModel.getPreferredRating() >= 4) {
            dialog.rateViewModel.setRating(2);
            RateDialogFragment.rewardHighRating(dialog);
        } else {
            dialog.rateViewModel.setRating(4);
            dialog.dismiss();
        }
    }
}
