// Stand-in for Google Play Billing (no registry serves it): PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void l(g billingResult, List<Purchase> purchases);
}
