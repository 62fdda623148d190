// Stand-in for Google Play Billing (no registry serves it): the purchases-updated broadcast receiver.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class u extends BroadcastReceiver {
    /** Purchases listener. */
    public final l a;
    /** Registered. */
    public boolean b;
    /** Its manager. */
    public final v c;

    public u(v manager, l listener) {
        c = manager;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        g result = new g();
        result.a = zza.zza(extras, "BillingBroadcastManager");
        result.b = zza.zzh(extras, "BillingBroadcastManager");
        a.l(result, purchases(extras));
    }

    /** The purchases a store answer lists (data and signature lists at matching positions). */
    static List<Purchase> purchases(Bundle bundle) {
        List<Purchase> purchases = new ArrayList<>();
        // A bundle without a data list gives an empty list in this stub, whereas the library then
        // reads a single INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE pair.
        ArrayList<String> data = bundle != null ? bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST") : null;
        ArrayList<String> signatures = bundle != null ? bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST") : null;
        for (int i = 0; data != null && i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : null));
            } catch (JSONException ex) {
                zza.zzk("BillingHelper", "Got an exception trying to decode the purchase: " + ex);
            }
        }
        return purchases;
    }
}
