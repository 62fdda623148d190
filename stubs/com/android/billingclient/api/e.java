// Stand-in for Google Play Billing (no registry serves it): BillingClientStateListener.
package com.android.billingclient.api;

public interface e {
    /** Setup finished with this result. */
    void a(g billingResult);

    /** The service connection was lost. */
    void b();
}
