// Stand-in for Google Play Billing (no registry serves it): the connection to the store's billing service.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.play_billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zza;

/**
 * Reached only when a bind succeeds, which needs a store (or a test that registers one): the client is connected
 * when the bound service supports in-app billing, else the setup reports s.c.
 */
public final class r implements ServiceConnection {
    private final d a;
    private final e b;

    public r(d client, e listener) {
        a = client;
        b = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zza.zzj("BillingClient", "Billing service connected.");
        IInterface service = binder != null ? binder.queryLocalInterface(IInAppBillingService.DESCRIPTOR) : null;
        g result = s.c;
        if (service instanceof IInAppBillingService) {
            IInAppBillingService billing = (IInAppBillingService) service;
            String packageName = a.e.getPackageName();
            try {
                if (billing.isBillingSupported(3, packageName, "inapp") == 0) {
                    a.h = billing.isBillingSupported(3, packageName, "subs") == 0;
                    a.j = billing.isBillingSupported(6, packageName, "inapp") == 0;
                    a.k = billing.isBillingSupported(9, packageName, "inapp") == 0;
                    a.f = billing;
                    a.a = 2;
                    result = s.k;
                }
            } catch (Exception ex) {
                zza.zzk("BillingClient", "Exception while checking if billing is supported; try to reconnect");
            }
        } else {
            zza.zzk("BillingClient", "The bound service is not an in-app billing service.");
        }
        if (result != s.k) a.a = 0;
        b.a(result);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zza.zzk("BillingClient", "Billing service disconnected.");
        a.f = null;
        a.a = 0;
        b.b();
    }
}
