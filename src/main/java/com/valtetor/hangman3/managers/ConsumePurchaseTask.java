/*
 * Asks the billing client to consume one purchase token and makes sure the listener hears back on
 * each path that does not throw. A null token throws IllegalArgumentException, and if
 * billingClient.b() is false the listener gets s.l at once. Otherwise an x instance is submitted
 * through g with a 30000 ms value and a b0 built from the listener, and a null return from g makes
 * the listener receive billingClient.f().
 */
package com.valtetor.hangman3.managers;

import com.android.billingclient.api.b0;
import com.android.billingclient.api.s;
import com.android.billingclient.api.x;

public final class ConsumePurchaseTask implements Runnable {

	public final BillingManager billingManager;
	public final String purchaseToken;
	public final com.android.billingclient.api.i listener;

	public ConsumePurchaseTask(BillingManager billingManager, String purchaseToken, com.android.billingclient.api.i listener) {
		this.billingManager = billingManager;
		this.purchaseToken = purchaseToken;
		this.listener = listener;
	}

	@Override
	public final void run() {
		String token = this.purchaseToken;

		com.android.billingclient.api.i listener = this.listener;
		com.android.billingclient.api.d billingClient = billingManager.billingClient;
		if (token == null) {
			throw new IllegalArgumentException("Purchase token must be set");
		}
		com.android.billingclient.api.h consumeParams = new com.android.billingclient.api.h();
		consumeParams.a = token;
		if (!billingClient.b()) {
			listener.a(s.l, consumeParams.a);
		} else if (billingClient.g(new x(billingClient, consumeParams, listener), 30000L, new b0(listener, consumeParams), billingClient.d()) == null) {
			listener.a(billingClient.f(), consumeParams.a);
		}
	}

}
