// Stand-in for Google Play Billing (no registry serves it): the background call that asks the store for a buy intent.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class y implements Callable<Bundle> {
    private final d a;
    private final SkuDetails b;
    private final String c;

    public y(d client, SkuDetails skuDetails, String skuType) {
        a = client;
        b = skuDetails;
        c = skuType;
    }

    @Override
    public Bundle call() throws Exception {
        return a.f.getBuyIntent(3, a.e.getPackageName(), b.a(), c, null);
    }
}
