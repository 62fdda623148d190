// Stand-in for Google Play Billing (no registry serves it): SkuDetailsParams.
package com.android.billingclient.api;

import java.util.List;

public final class m {
    /** SKU type. */
    public String a;
    /** SKUs. */
    public List<String> b;
}
