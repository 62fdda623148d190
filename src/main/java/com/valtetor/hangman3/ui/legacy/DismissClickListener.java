package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Closes the MoreGamesDialog it holds, always playing the click sound first.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final MoreGamesDialog dialog;

    public DismissClickListener(MoreGamesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        dialog.dismiss();
    }
}
