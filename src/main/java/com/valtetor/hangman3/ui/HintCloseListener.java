/*
 * Click handler for the purchase dialog it is built with: it plays the click sound, hides that
 * dialog's error group and then dismisses the dialog.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class HintCloseListener implements View.OnClickListener
{
    public final PurchaseHintDialog dialog;

    public HintCloseListener(PurchaseHintDialog caller)
    {
        dialog = caller;
    }

    @Override
    public void onClick(View button)
    {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();

        // Hide the error group and close the dialog
        dialog.getView().findViewById(R.id.purchaseHint_error_group).setVisibility(View.GONE);
        dialog.dismiss();
    }
}
