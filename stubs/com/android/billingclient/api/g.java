// Stand-in for Google Play Billing (no registry serves it): BillingResult under the obfuscated name the project calls.
package com.android.billingclient.api;

public final class g {
    /** Response code (0 = OK). */
    public int a;
    /** Debug message. */
    public String b;
}
