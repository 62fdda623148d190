package com.valtetor.hangman3.ui;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

// Closes the purchase hint dialog and passes its hint id on, which offers the reload-hint dialog.
public final class DialogConfirmClickListener implements View.OnClickListener {
    public final PurchaseHintDialog dialog;

    public DialogConfirmClickListener(PurchaseHintDialog purchaseHintDialog) {
        this.dialog = purchaseHintDialog;
    }

    public final void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        PurchaseHintDialog purchaseHintDialog = this.dialog;
        // The hint id is passed on before dismiss, while both view models are still reached
        // through the dialog.
        purchaseHintDialog.productViewModel.count.setValue(purchaseHintDialog.hintViewModel.code);
        this.dialog.dismiss();
    }
}
