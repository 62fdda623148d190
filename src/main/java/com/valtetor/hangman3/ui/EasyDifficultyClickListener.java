/*
 * Sets the options dialog's view-model difficulty to 1 on every click, whichever view it is
 * attached to; SeekBarLevelListener sets the same value when the bar is at progress 0.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

public final class EasyDifficultyClickListener implements View.OnClickListener {

    public final GameOptionsDialog controller;

    public EasyDifficultyClickListener(final GameOptionsDialog controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View viewButton) {
        this.controller.viewModel.setDifficulty(1);
    }
}
