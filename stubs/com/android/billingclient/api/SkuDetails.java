// Stand-in for Google Play Billing (no registry serves it): a product's details as its JSON describes them.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The details JSON as the store sent it. */
    public final String a;
    public final JSONObject b;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        a = jsonSkuDetails;
        b = new JSONObject(jsonSkuDetails);
    }

    /** SKU. */
    public String a() {
        return b.optString("productId");
    }

    /** SKU type ("inapp" or "subs"). */
    public String b() {
        return b.optString("type");
    }

    /** Package name of the SKU ("" when it is the app's own). */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: ".concat(a);
    }
}
