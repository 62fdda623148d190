/*
 * Plays a click sound, sets the rate view model's rating to 4 and then dismisses the rate dialog,
 * in that order, on every click.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class DismissClickListener implements View.OnClickListener {

    public final RateDialogFragment dialog;

    public DismissClickListener(RateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();

        // Update data
        dialog.rateViewModel.setRating(4);

        // Dismiss Dialog
        dialog.dismiss();
    }
}
