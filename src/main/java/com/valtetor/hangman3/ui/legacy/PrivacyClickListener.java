package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

/**
 * Opens the privacy policy URL through InfoDialog.openUrl.
 */
public final class PrivacyClickListener implements View.OnClickListener
{
    public final InfoDialog dialog;

    public PrivacyClickListener(InfoDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
		android.support.v4.media.a.t();
		InfoDialog.openUrl(this.dialog, this.dialog.getString(R.string.URL_PRIVACY));
    }
}
