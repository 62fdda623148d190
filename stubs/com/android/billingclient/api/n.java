// Stand-in for Google Play Billing (no registry serves it): SkuDetailsResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface n {
    void a(g billingResult, List<SkuDetails> skuDetailsList);
}
