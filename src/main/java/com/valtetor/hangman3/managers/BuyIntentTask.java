/*
 * Builds a purchase request for one SkuDetails and, if the billing client accepts it, starts
 * ProxyBillingActivity with the buy intent it returns. run() first validates the SKU list and
 * fills a flow-parameter object, then reads the client and activity held by the BillingManager. A
 * series of checks on the client's flags can end the flow early; each such exit passes a result to
 * billingClient.e and returns. Otherwise a request is submitted through billingClient.g and its
 * Bundle is awaited for up to 5000 ms, and only a zero response code reaches startActivity.
 */
package com.valtetor.hangman3.managers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d0;
import com.android.billingclient.api.s;
import com.android.billingclient.api.y;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BuyIntentTask implements Runnable {

	/**
	 * Supplies the billingClient and activity that run() reads after validation.
	 */
	public final BillingManager billingManager;
	public final SkuDetails skuDetails;

	public BuyIntentTask(BillingManager billingManager, SkuDetails skuDetails) {
		this.billingManager = billingManager;
		this.skuDetails = skuDetails;
	}

	@Override
	public final void run() {
		SkuDetails skuDetails = this.skuDetails;
		// The request is built from a one-element list holding skuDetails, so a null skuDetails is
		// rejected by the null check below with IllegalArgumentException.
		ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
		skuDetailsList.add(skuDetails);
		if (skuDetailsList.isEmpty()) {
			throw new IllegalArgumentException("SkuDetails must be provided.");
		}
		int size = skuDetailsList.size();
		for (int i = 0; i < size; i++) {
			if (skuDetailsList.get(i) == null) {
				throw new IllegalArgumentException("SKU cannot be null.");
			}
		}
		if (skuDetailsList.size() > 1) {
			SkuDetails skuDetails2 = skuDetailsList.get(0);
			String skuType = skuDetails2.b();
			int size2 = skuDetailsList.size();
			int i2 = 0;
			while (i2 < size2) {
				SkuDetails skuDetails3 = skuDetailsList.get(i2);
				i2++;
				if (!skuType.equals("play_pass_subs") && !skuDetails3.b().equals("play_pass_subs")) {
					if (!skuType.equals(skuDetails3.b())) {
						throw new IllegalArgumentException("SKUs should have the same type.");
					}
				}
			}
			String packageName = skuDetails2.c();
			int size3 = skuDetailsList.size();
			for (int i3 = 0; i3 < size3; i3++) {
				SkuDetails skuDetails4 = skuDetailsList.get(i3);
				if (!skuType.equals("play_pass_subs") && !skuDetails4.b().equals("play_pass_subs")) {
					if (!packageName.equals(skuDetails4.c())) {
						throw new IllegalArgumentException("All SKUs must have the same package name.");
					}
				}
			}
		}
		// Field a records whether the first SKU's c() string is non-empty, and the other fields
		// are cleared; together these values decide below whether the request counts as having
		// extra params.
		com.android.billingclient.api.f flowParams = new com.android.billingclient.api.f();
		flowParams.a = !skuDetailsList.get(0).c().isEmpty();
		flowParams.b = null;
		flowParams.d = null;
		flowParams.c = null;
		flowParams.e = 0;
		flowParams.f = skuDetailsList;
		flowParams.g = false;

		BillingManager billingManager = this.billingManager;

		com.android.billingclient.api.d billingClient = billingManager.billingClient;
		Activity activity = billingManager.activity;
		// If billingClient.b() is false, the s.l result is reported and no request is made.
		if (!billingClient.b()) {
			billingClient.e(s.l);
			return;
		}
		ArrayList<SkuDetails> skuDetailsArrayList = new ArrayList<>();
		skuDetailsArrayList.addAll(flowParams.f);
		SkuDetails firstSku = skuDetailsArrayList.get(0);
		String itemType = firstSku.b();
		// A "subs" item needs the client's h flag; without it s.n is reported.
		if (itemType.equals("subs") && !billingClient.h) {
			zza.zzk("BillingClient", "Current client doesn't support subscriptions.");
			billingClient.e(s.n);
			return;
		}
		// noExtraParams is true only when g is false, b and d are null, e is 0 and a is false, so
		// with the values set above it depends only on whether the first SKU's c() is empty.
		// Example: c() returns "", a is false, noExtraParams is true and the j check is skipped.
		boolean noExtraParams = (flowParams.g || flowParams.b != null || flowParams.d != null || flowParams.e != 0 || flowParams.a) ? false : true;
		if (!noExtraParams && !billingClient.j) {
			zza.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
			billingClient.e(s.g_3);
			return;
		} else if (skuDetailsArrayList.size() <= 1 || billingClient.o) {
			// Joins each SkuDetails' string form with ", " between entries and none after the
			// last; it is built before the request because both catch blocks reuse it in their log
			// text.
			String skusDescription = "";
			for (int i4 = 0; i4 < skuDetailsArrayList.size(); i4++) {
				skusDescription = String.valueOf(skusDescription).concat(String.valueOf(skuDetailsArrayList.get(i4)));
				if (i4 < skuDetailsArrayList.size() - 1) {
					skusDescription = String.valueOf(skusDescription).concat(", ");
				}
			}
			int length = String.valueOf(skusDescription).length();
			int length2 = itemType.length();
			// 41 is the combined length of the fixed pieces, 28 for "Constructing buy intent for "
			// and 13 for ", item type: ", so the builder does not need to grow.
			StringBuilder sb = new StringBuilder(length + 41 + length2);
			sb.append("Constructing buy intent for ");
			sb.append(skusDescription);
			sb.append(", item type: ");
			sb.append(itemType);
			zza.zzj("BillingClient", sb.toString());
			Future future;
			// With the j flag set, a Bundle is assembled from flowParams and client fields and
			// handed to a d0 instance; without it a y instance is built from only the first SKU
			// and its type.
			if (billingClient.j) {
				Bundle bundle = zza.zze(flowParams, billingClient.k, billingClient.p, billingClient.b);
				ArrayList<String> skuDetailsTokens = new ArrayList<>();
				ArrayList<String> offerIdTokens = new ArrayList<>();
				ArrayList<String> offerIds = new ArrayList<>();
				ArrayList<Integer> offerTypes = new ArrayList<>();
				ArrayList<String> serializedDocIds = new ArrayList<>();
				int skuCount = skuDetailsArrayList.size();
				boolean hasOfferIdToken = false;
				boolean hasOfferId = false;
				boolean hasOfferType = false;
				boolean hasSerializedDocId = false;
				// skuDetailsTokens receives only non-empty tokens, while the other four lists get
				// one entry per SKU, empty or 0 when the JSON lacks the key, so their positions
				// match skuDetailsArrayList. The has flags note whether any entry is non-empty,
				// and a list goes into the bundle only then. Example: one SKU with offer_type 0
				// leaves hasOfferType false, so SKU_OFFER_TYPE_LIST is left out.
				for (int i5 = 0; i5 < skuCount; i5++) {
					SkuDetails details = skuDetailsArrayList.get(i5);
					if (!details.b.optString("skuDetailsToken").isEmpty()) {
						skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
					}
					String offerIdToken = "";
					// offer_id_token is read from a new JSONObject parsed from details.a; a parse
					// failure leaves it as the empty string.
					try {
						offerIdToken = new JSONObject(details.a).optString("offer_id_token");
					} catch (JSONException e) {
					}
					String offerId = details.b.optString("offer_id");
					int offerType = details.b.optInt("offer_type");
					String serializedDocId = details.b.optString("serializedDocid");
					offerIdTokens.add(offerIdToken);
					hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
					offerIds.add(offerId);
					hasOfferId |= !TextUtils.isEmpty(offerId);
					offerTypes.add(Integer.valueOf(offerType));
					hasOfferType |= offerType != 0;
					hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
					serializedDocIds.add(serializedDocId);
				}
				if (!skuDetailsTokens.isEmpty()) {
					bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
				}
				// Offer ID tokens need the client's m flag; without it s.h is reported and the
				// request is abandoned before anything is submitted.
				if (hasOfferIdToken) {
					if (!billingClient.m) {
						billingClient.e(s.h);
						return;
					}
					bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
				}
				if (hasOfferId) {
					bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
				}
				if (hasOfferType) {
					bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
				}
				if (hasSerializedDocId) {
					bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
				}
				boolean hasSkuPackageName;
				// hasSkuPackageName records whether the first SKU's c() value was added, and it
				// later gates api version 15.
				if (!TextUtils.isEmpty(firstSku.c())) {
					bundle.putString("skuPackageName", firstSku.c());
					hasSkuPackageName = true;
				} else {
					hasSkuPackageName = false;
				}
				if (!TextUtils.isEmpty(null)) {
					bundle.putString("accountName", null);
				}
				if (skuDetailsArrayList.size() > 1) {
					ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsArrayList.size() - 1);
					ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsArrayList.size() - 1);
					for (int i6 = 1; i6 < skuDetailsArrayList.size(); i6++) {
						additionalSkus.add(skuDetailsArrayList.get(i6).a());
						additionalSkuTypes.add(skuDetailsArrayList.get(i6).b());
					}
					bundle.putStringArrayList("additionalSkus", additionalSkus);
					bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
				}
				// When the activity was launched with a PROXY_PACKAGE extra, that package and its
				// versionName are added; if the package manager cannot find it, the version is
				// recorded as "package not found".
				if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
					String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
					bundle.putString("proxyPackage", proxyPackage);
					try {
						bundle.putString("proxyPackageVersion",
								billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
					} catch (PackageManager.NameNotFoundException e) {
						bundle.putString("proxyPackageVersion", "package not found");
					}
				}
				int apiVersion;
				// Example: with n set and a non-empty c() the version is 15; otherwise the k flag
				// gives 9; otherwise flowParams.g decides, and since it is false here the result
				// is 6.
				if (billingClient.n && hasSkuPackageName) {
					apiVersion = 15;
				} else if (billingClient.k) {
					apiVersion = 9;
				} else {
					apiVersion = flowParams.g ? 7 : 6;
				}
				// Both branches pass 5000L to g, matching the 5000 ms wait in future.get below.
				future = billingClient.g(new d0(billingClient, apiVersion, firstSku, itemType, flowParams, bundle), 5000L, null, billingClient.c);
			} else {
				future = billingClient.g(new y(billingClient, firstSku, itemType), 5000L, null, billingClient.c);
			}
			try {
				Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
				// A non-zero code read from the reply is wrapped, together with the debug message,
				// in a new result object and reported; code 0 leads to launching
				// ProxyBillingActivity with the BUY_INTENT PendingIntent taken from the bundle.
				int responseCode = zza.zza(bundle, "BillingClient");
				String debugMessage = zza.zzh(bundle, "BillingClient");
				if (responseCode != 0) {
					// 52 covers the 41-character prefix plus up to 11 characters for an int such
					// as -2147483648.
					StringBuilder sb2 = new StringBuilder(52);
					sb2.append("Unable to buy item, Error response code: ");
					sb2.append(responseCode);
					zza.zzk("BillingClient", sb2.toString());
					com.android.billingclient.api.g billingResult = new com.android.billingclient.api.g();
					billingResult.a = responseCode;
					billingResult.b = debugMessage;
					billingClient.e(billingResult);
					return;
				}
				Intent intent = new Intent(activity, ProxyBillingActivity.class);
				intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
				activity.startActivity(intent);
			} catch (TimeoutException | CancellationException e) {
				int length3 = String.valueOf(skusDescription).length();
				// 68 is the 50-character prefix plus the 18-character suffix; the 69 below differs
				// only by the longer word Exception.
				StringBuilder sb5 = new StringBuilder(length3 + 68);
				sb5.append("Time out while launching billing flow: ; for sku: ");
				sb5.append(skusDescription);
				sb5.append("; try to reconnect");
				zza.zzk("BillingClient", sb5.toString());
				billingClient.e(s.m);
			} catch (Exception e) {
				int length4 = String.valueOf(skusDescription).length();
				StringBuilder sb6 = new StringBuilder(length4 + 69);
				sb6.append("Exception while launching billing flow: ; for sku: ");
				sb6.append(skusDescription);
				sb6.append("; try to reconnect");
				zza.zzk("BillingClient", sb6.toString());
				billingClient.e(s.l);
			}
		} else {
			zza.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
			billingClient.e(s.o);
		}
	}

}
