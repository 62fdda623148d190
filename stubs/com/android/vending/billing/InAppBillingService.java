// Stand-in for the Play Store (no registry serves it): the in-app billing service that the billing client binds.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's store, which only a test installs (the host's part); with none, the client finds no store. Its
 * catalogue is empty until a test's own call adds a product. Every purchase is answered unpaid (the user cancelled),
 * and it owns nothing, so no purchase appears from here (only d.addTestPurchase makes one appear).
 */
public class InAppBillingService extends Binder implements IInAppBillingService {
    private final HashMap<String, String> catalogue = new HashMap<>();

    public InAppBillingService() {
        attachInterface(this, DESCRIPTOR);
    }

    /** Adds an in-app product priced in US dollars (micros). */
    public void addProduct(String sku, long priceMicros) throws JSONException {
        catalogue.put(sku, new JSONObject().put("productId", sku).put("type", "inapp").put("price_amount_micros", priceMicros)
                .put("price", String.format(Locale.US, "$%.2f", priceMicros / 1e6)).put("price_currency_code", "USD").toString());
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** In-app products only (3: billing unavailable for the type). */
    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) ? 0 : 3;
    }

    /** The details of the asked products that the catalogue holds. */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (catalogue.containsKey(sku)) details.add(catalogue.get(sku));
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** 1 (the user cancelled) for a product of the catalogue, else 4 (item unavailable). */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return answer(catalogue.containsKey(sku) ? 1 : 4);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    /** Nothing is owned. */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        return answer(0);
    }

    /** 8: item not owned. */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return 8;
    }

    @Override
    public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return answer(8);
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }
}
