/*
 * Plays the click sound and closes the InfoDialog it was built with.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class DismissListener implements View.OnClickListener
{
    public final InfoDialog dialog;

    public DismissListener(InfoDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();
		this.dialog.dismiss();
    }
}
