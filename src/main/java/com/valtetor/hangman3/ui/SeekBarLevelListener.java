/*
 * Turns seek-bar moves in the options dialog into a difficulty; progress is zero-based, so
 * progress 0 sets difficulty 1 and progress 2 sets 3. fromUser is ignored, so changes made in code
 * also set the difficulty, and the touch start and stop callbacks do nothing.
 */
package com.valtetor.hangman3.ui;

import android.widget.SeekBar;

public final class SeekBarLevelListener implements SeekBar.OnSeekBarChangeListener {

    public final GameOptionsDialog levelController;

    public SeekBarLevelListener(final GameOptionsDialog levelController) {
        this.levelController = levelController;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.levelController.viewModel.setDifficulty(progress + 1);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
