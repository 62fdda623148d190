// Stand-in for Google Play Billing (no registry serves it): the background call that asks the store for SKU details.
package com.android.billingclient.api;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class z implements Callable<Void> {
    private final d a;
    private final String b;
    private final List<t> c;
    private final n d;

    public z(d client, String skuType, List<t> skus, n listener) {
        a = client;
        b = skuType;
        c = skus;
        d = listener;
    }

    @Override
    public Void call() {
        ArrayList<String> ids = new ArrayList<>();
        for (t sku : c) ids.add(sku.a);
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", ids);
        query.putString("playBillingLibraryVersion", a.b);
        g result = new g();
        List<SkuDetails> list = null;
        try {
            // This asks the store for all the SKUs in one call, unlike Play Billing, which splits
            // the SKU list into batches of 20 and asks for each batch separately.
            Bundle bundle = a.f.getSkuDetails(3, a.e.getPackageName(), b, query);
            result.a = zza.zza(bundle, "BillingClient");
            result.b = zza.zzh(bundle, "BillingClient");
            if (result.a == 0) {
                list = new ArrayList<>();
                ArrayList<String> details = bundle.getStringArrayList("DETAILS_LIST");
                for (int i = 0; details != null && i < details.size(); i++) list.add(new SkuDetails(details.get(i)));
            }
        } catch (Exception ex) {
            zza.zzk("BillingClient", "querySkuDetailsAsync got an exception: " + ex);
            result = s.l;
            list = null;
        }
        final g answer = result;
        final List<SkuDetails> answerList = list;
        a.c.post(new Runnable() {
            @Override
            public void run() {
                d.a(answer, answerList);
            }
        });
        return null;
    }
}
