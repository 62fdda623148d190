/*
 * Plays the click sound, asks the host activity to show a MoreGamesDialog tagged "Dlg_MorGam",
 * then closes the info dialog.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;

public final class MoreGamesClickListener implements View.OnClickListener
{
    public final InfoDialog dialog;

    public MoreGamesClickListener(InfoDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();
		((MainActivity)this.dialog.getActivity()).showDialogFragment(new MoreGamesDialog(), "Dlg_MorGam");
		this.dialog.dismiss();
    }
}
