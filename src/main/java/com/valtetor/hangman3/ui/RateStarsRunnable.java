/*
 * Sets the rating dialog's view-model rating to 3 and logs any exception. It must run after
 * onViewCreated has assigned rateViewModel; before that, the NullPointerException is caught and
 * logged.
 */
package com.valtetor.hangman3.ui;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class RateStarsRunnable
        implements Runnable
{
    public final RateDialogFragment rateDialog;

    public RateStarsRunnable(RateDialogFragment rateDialogFragment)
    {
        this.rateDialog = rateDialogFragment;
    }

    public final void run()
    {
        try
        {
            this.rateDialog.rateViewModel.setRating(3);
            return;
        }
        catch (Exception e)
        {
            EvlezoApp.logError(e, "csh.u_RD", null);
        }
    }
}
