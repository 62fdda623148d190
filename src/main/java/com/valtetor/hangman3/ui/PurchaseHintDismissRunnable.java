package com.valtetor.hangman3.ui;

public final class PurchaseHintDismissRunnable implements Runnable
{
    public final PurchaseHintDialog dialog;

    public PurchaseHintDismissRunnable(PurchaseHintDialog caller)
    {
        dialog = caller;
    }

    @Override
    public void run()
    {
        // Reset the result code and then close the dialog
        dialog.hintViewModel.setResult(0, null);

        // The result is reset to 0 before dismissing, so observers see it first.
        dialog.dismiss();
    }
}
