package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * This class is responsible for sending the result for the selection and dismissing the dialog
 */
public final class NoClickListener implements View.OnClickListener
{
    public final YesNoOkDialog dialog;

    public NoClickListener(YesNoOkDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        try
        {
            // result is set before dismiss(), so it already holds 2 when dismissal runs.
            // Exceptions from either step are ignored.
            dialog.result = 2;
            dialog.dismiss();
        }
        catch (Exception e)
        {
            ;
        }
    }
}
