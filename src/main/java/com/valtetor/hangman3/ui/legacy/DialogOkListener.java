/*
 * Handles the OK button of a YesNoOkDialog by recording a result and closing the dialog.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class DialogOkListener implements View.OnClickListener
{
    public final YesNoOkDialog dialog;

    public DialogOkListener(YesNoOkDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();

        try
        {
            // The result must be set before dismiss, because the dialog's onDismiss passes this
            // value of 3 to its callback.
            this.dialog.result = 3;
            this.dialog.dismiss();
        } catch (Exception ex) {}
    }
}
