package com.valtetor.hangman3;

import androidx.lifecycle.Observer;

public final class ReadyFlagObserver implements Observer<Boolean> {
    public final MainActivity activity;
    public ReadyFlagObserver(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean status){
        // Null or false is ignored. Billing queries the purchases again before event 4 is posted.
        if(status!=null && status) {
            activity.billingHelper.queryPurchases();
            activity.mainViewModel.setResult(4,null);
        }
    }
}
