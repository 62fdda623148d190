// Stand-in for Google Play Billing (no registry serves it): one SKU of a details query.
package com.android.billingclient.api;

public final class t {
    public final String a;

    public t(String sku) {
        a = sku;
    }
}
