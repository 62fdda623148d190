package com.valtetor.hangman3.ui;

import android.view.View;

// Confirms the purchase hint dialog: passes the chosen quantity on and closes the dialog.
public final class DialogConfirmClickListener implements View.OnClickListener {
    public final PurchaseHintDialog dialog;

    public DialogConfirmClickListener(PurchaseHintDialog purchaseHintDialog) {
        this.dialog = purchaseHintDialog;
    }

    public final void onClick(View view) {
        android.support.v4.media.a.t();
        PurchaseHintDialog purchaseHintDialog = this.dialog;
        // The chosen quantity is passed on before dismiss, while both view models are still
        // reached through the dialog.
        purchaseHintDialog.productViewModel.count.j(purchaseHintDialog.hintViewModel.quantity);
        this.dialog.dismiss();
    }
}
