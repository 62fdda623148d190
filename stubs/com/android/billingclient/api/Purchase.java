// Stand-in for Google Play Billing (no registry serves it): a purchase as its JSON and signature describe it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    /** The purchase JSON as the store signed it. */
    public final String a;
    /** Its signature. */
    public final String b;
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        a = jsonPurchaseInfo;
        b = signature;
        c = new JSONObject(jsonPurchaseInfo);
    }

    /** Order id. */
    public String a() {
        return c.optString("orderId");
    }

    /** Purchase token. */
    public String b() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    /** Result of a purchases query: the purchases and the BillingResult. */
    public static final class a {
        public final List<Purchase> a;
        public final g b;

        public a(g billingResult, List<Purchase> purchases) {
            a = purchases;
            b = billingResult;
        }
    }
}
