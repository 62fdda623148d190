/*
 * Moves the welcome dialog from step 1 to step 2: it sets the shared step field, fades in step 2's
 * four groups, swaps the visible scroll view and replaces Next with Start.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class NextClickListener implements View.OnClickListener {
    public final View dialogView;
    public final LeagueWelcomeDialog owner;

    public NextClickListener(LeagueWelcomeDialog dialog, View view) {
        this.owner = dialog;
        this.dialogView = view;
    }

    @Override
    public void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();

        owner.step = 2;
        owner.animateStep(2, 4);
        this.dialogView.findViewById(R.id.dialogLeagueWelcome_svStep1).setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the Next button's space in the layout.
        view.setVisibility(View.INVISIBLE);
        this.dialogView.findViewById(R.id.dialogLeagueWelcome_svStep2).setVisibility(View.VISIBLE);
        this.dialogView.findViewById(R.id.dialogLeagueWelcome_tvBtnStart).setVisibility(View.VISIBLE);
    }
}
