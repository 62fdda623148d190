/*
 * Refreshes the prices of the purchase hint dialog attached under its tag, using the current value
 * of that dialog's view model. With no such dialog nothing happens, and any failure is logged
 * rather than thrown.
 */
package com.valtetor.hangman3;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.PurchaseHintDialog;

public final class ShowProgressDialogTask implements Runnable{
    public final MainActivity.BillingCallback callback;
    public ShowProgressDialogTask(MainActivity.BillingCallback callback){
        this.callback = callback;
    }

    @Override
    public final void run() {
        try{
            PurchaseHintDialog modal = (PurchaseHintDialog)callback.activity.getSupportFragmentManager().findFragmentByTag("csh.u_PD");
            if(modal!=null){
                modal.updatePrices(modal.hintViewModel.values.getValue());
            }
        }catch (Exception ex){
            EvlezoApp.logError(ex,"csh.MA",null);
        }
    }
}
