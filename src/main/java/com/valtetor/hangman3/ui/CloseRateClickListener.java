/*
 * Closes the rating dialog on click: it plays the click sound, moves the rating view model to
 * state 4 and dismisses.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class CloseRateClickListener implements View.OnClickListener {
    public final RateDialogFragment dialog;

    public CloseRateClickListener(RateDialogFragment dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        // RateStateObserver has no case for 4, so no step is laid out before the dialog goes.
        dialog.rateViewModel.setRating(4);
        dialog.dismiss();
    }
}
