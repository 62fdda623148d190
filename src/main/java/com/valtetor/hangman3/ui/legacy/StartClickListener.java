package com.valtetor.hangman3.ui.legacy;

import android.view.View;

/**
 * Closes the welcome dialog from the start button, which NextClickListener makes visible.
 */
public final class StartClickListener implements View.OnClickListener {
    public final LeagueWelcomeDialog owner;

    public StartClickListener(LeagueWelcomeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        android.support.v4.media.a.t();

        owner.dismiss();
    }
}
