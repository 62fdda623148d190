// Stand-in for Google Play Billing (no registry serves it): the background call that asks the store for a buy intent with extra params.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class d0 implements Callable<Bundle> {
    private final d a;
    private final int b;
    private final SkuDetails c;
    private final String d;
    private final Bundle e;

    public d0(d client, int apiVersion, SkuDetails skuDetails, String skuType, f params, Bundle extraParams) {
        a = client;
        b = apiVersion;
        c = skuDetails;
        d = skuType;
        e = extraParams;
    }

    @Override
    public Bundle call() throws Exception {
        return a.f.getBuyIntentExtraParams(b, a.e.getPackageName(), c.a(), d, null, e);
    }
}
