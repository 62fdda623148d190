/*
 * Click handler for the close button of DailyPrizeDialog. It plays the shared click sound and then
 * dismisses the dialog it was built with, which runs that dialog's onDismiss.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * This class is responsible for dismissing the DailyPrizeDialog
 */
public final class DailyPrizeCloseListener implements View.OnClickListener
{
    public final DailyPrizeDialog dialog;

    public DailyPrizeCloseListener(DailyPrizeDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        dialog.dismiss();
    }
}
