/*
 * Closes the league welcome dialog from its Start button after playing the click sound.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class StartClickListener implements View.OnClickListener {
    public final LeagueWelcomeDialog owner;

    public StartClickListener(LeagueWelcomeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();

        owner.dismiss();
    }
}
