/*
 * Plays the click sound and opens the terms URL string through InfoDialog.openUrl with the owning
 * dialog.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class TermsClickListener implements View.OnClickListener
{
    public final InfoDialog dialog;

    public TermsClickListener(InfoDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();
		InfoDialog.openUrl(this.dialog, this.dialog.getString(R.string.URL_TERMS));
    }
}
