// Stand-in for Google Play Billing (no registry serves it): ConsumeParams.
package com.android.billingclient.api;

public final class h {
    /** Purchase token. */
    public String a;
}
