// Stand-in for Google Play Billing (no registry serves it): AcknowledgePurchaseParams.
package com.android.billingclient.api;

public final class a {
    /** Purchase token. */
    public String a;
}
