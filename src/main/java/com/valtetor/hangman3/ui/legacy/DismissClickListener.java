package com.valtetor.hangman3.ui.legacy;

import android.view.View;

/**
 * Closes the MoreGamesDialog it holds, always calling a.t() first.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final MoreGamesDialog dialog;

    public DismissClickListener(MoreGamesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        android.support.v4.media.a.t();
        dialog.dismiss();
    }
}
