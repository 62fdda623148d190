/*
 * Handles the remove-ads option: it clears the app-wide ads flag, calls updateConsent(true) on the
 * host activity, then closes the dialog.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;

public final class RemoveAdsClickListener implements View.OnClickListener
{
    public final InfoDialog dialog;

    public RemoveAdsClickListener(InfoDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();
		EvlezoApp.adsEnabled = false;
		((MainActivity)dialog.getActivity()).updateConsent(true);
		this.dialog.dismiss();
    }
}
