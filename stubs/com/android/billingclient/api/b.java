// Stand-in for Google Play Billing (no registry serves it): AcknowledgePurchaseResponseListener.
package com.android.billingclient.api;

public interface b {
    void a(g billingResult);
}
