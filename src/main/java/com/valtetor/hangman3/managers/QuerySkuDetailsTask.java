/*
 * Requests details for a list of in-app SKUs from the billing client and hands the reply to the
 * caller's listener. run() copies the SKU list and wraps the stored listener in an anonymous
 * forwarder. It then either reports an error result with a null list or submits a z instance
 * through billingClient.g. The constructor fixes skuType to "inapp".
 */
package com.valtetor.hangman3.managers;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c0;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.s;
import com.android.billingclient.api.t;
import com.android.billingclient.api.z;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;

public final class QuerySkuDetailsTask implements Runnable {

	public final BillingManager billingManager;
	public final List<String> skus;
	public final String skuType;
	public final n listener;

	public QuerySkuDetailsTask(BillingManager billingManager, List<String> skus, n listener) {
		this.billingManager = billingManager;
		this.skus = skus;
		this.skuType = "inapp";
		this.listener = listener;
	}

	@Override
	public final void run() {
		// The copy is taken when run starts, so later changes to the caller's list do not alter
		// this request; a null skus throws NullPointerException here.
		List<String> priceList = new ArrayList<>(this.skus);
		n right;
		final com.android.billingclient.api.n listener = new com.android.billingclient.api.n() {

			@Override
			public final void a(com.android.billingclient.api.g billingResult, List<SkuDetails> list) {
				QuerySkuDetailsTask.this.listener.a(billingResult, list);
			}

		};
		right = listener;
		String type = this.skuType;
		com.android.billingclient.api.d billingClient = billingManager.billingClient;
		if (type == null) {
			throw new IllegalArgumentException("SKU type must be set");
		} else if (!billingClient.b()) {
			// When billingClient.b() is false, the listener gets s.l and a null list, and no
			// request is made.
			right.a(s.l, null);
		} else {
			m skuWithOffers = new m();
			skuWithOffers.a = type;
			skuWithOffers.b = priceList;
			String requestedType = skuWithOffers.a;
			List<String> skuWithOffersList = skuWithOffers.b;
			if (TextUtils.isEmpty(requestedType)) {
				zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
				right.a(s.f, null);
			} else if (skuWithOffersList != null) {
				ArrayList<t> arrayList = new ArrayList<>();
				for (String sku : skuWithOffersList) {
					// TextUtils.isEmpty is true for both null and "", so either one anywhere in
					// the list throws IllegalArgumentException before anything is submitted.
					if (TextUtils.isEmpty(sku)) {
						throw new IllegalArgumentException("SKU must be set.");
					}
					t skuEntry = new t(sku);
					arrayList.add(skuEntry);
				}
				// g is given the 30000 ms value and a c0 made from the forwarder; a null return
				// makes the listener receive billingClient.f() and a null list.
				if (billingClient.g(new z(billingClient, requestedType, arrayList, right), 30000L, new c0(right), billingClient.d()) == null) {
					right.a(billingClient.f(), null);
				}
			} else {
				zza.zzk("BillingClient", "Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list.");
				right.a(s.e, null);
			}
		}
	}

}
