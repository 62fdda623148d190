// Stand-in for Google Play Billing (no registry serves it): BillingFlowParams, its fields set directly.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class f {
    /** Extra params wanted (set when the SKU names a package). */
    public boolean a;
    /** Obfuscated account id. */
    public String b;
    /** Old SKU purchase token. */
    public String c;
    /** Obfuscated profile id. */
    public String d;
    /** Proration mode. */
    public int e;
    public ArrayList<SkuDetails> f;
    /** VR purchase flow. */
    public boolean g;
}
