/*
 * Receives the outcome of a consume request, forwards its code and token to the BillingManager
 * callback, then deletes that token from the saved token-state map.
 */
package com.valtetor.hangman3.managers;

import java.util.HashMap;

public final class ConsumeResponseListener implements com.android.billingclient.api.i {
   public final BillingManager billingManager;

   public ConsumeResponseListener(BillingManager billingManager) {
      this.billingManager = billingManager;
   }

   @Override
   public final void a(com.android.billingclient.api.g billingResult, String purchaseToken) {
      this.billingManager.callback.onConsumeAsyncComplete(billingResult.a, purchaseToken);
      // the consumed purchase is no longer pending
      HashMap<String, Integer> pendingConsumes = BillingManager.loadTokenStates();
      // The token is removed whatever code was received, and the map is saved again even when it
      // held no entry for that token.
      pendingConsumes.remove(purchaseToken);
      BillingManager.saveTokenStates(pendingConsumes);
   }
}
