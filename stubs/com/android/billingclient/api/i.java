// Stand-in for Google Play Billing (no registry serves it): ConsumeResponseListener.
package com.android.billingclient.api;

public interface i {
    void a(g billingResult, String purchaseToken);
}
