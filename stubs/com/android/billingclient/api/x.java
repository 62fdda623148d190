// Stand-in for Google Play Billing (no registry serves it): the background call that consumes a purchase.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zza;

import java.util.concurrent.Callable;

public final class x implements Callable<Void> {
    private final d a;
    private final h b;
    private final i c;

    public x(d client, h params, i listener) {
        a = client;
        b = params;
        c = listener;
    }

    @Override
    public Void call() {
        final String token = b.a;
        g result;
        try {
            zza.zzj("BillingClient", "Consuming purchase with token: " + token);
            result = new g();
            // This stub always calls the plain consumePurchase with an empty debug message; the
            // library can use consumePurchaseExtraParams, which returns one.
            result.a = a.f.consumePurchase(3, a.e.getPackageName(), token);
            result.b = "";
            if (result.a != 0) zza.zzk("BillingClient", "Error consuming purchase with token. Response code: " + result.a);
        } catch (Exception ex) {
            zza.zzk("BillingClient", "Error consuming purchase! " + ex);
            result = s.l;
        }
        final g answer = result;
        a.c.post(new Runnable() {
            @Override
            public void run() {
                c.a(answer, token);
            }
        });
        return null;
    }
}
