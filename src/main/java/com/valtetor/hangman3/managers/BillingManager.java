/*
 * Connects to the Play billing service, turns each purchase list it receives into stored state and
 * reports outcomes through a callback. The constructor builds the client and starts a connection;
 * once that succeeds, queryPurchases feeds the current purchases into l, the same method the
 * client is given for purchase updates. l keeps only purchases that pass the signature check and
 * acknowledges those not yet acknowledged. It records order ids, tokens and per-token states in
 * app preferences, which the static helpers read and write. Per-pack tables and encrypted SKU
 * resources map a pack index from 0 to 9 to a SKU, a duration and whether it is granted.
 */
package com.valtetor.hangman3.managers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import ar.com.evlezo.ahorcado.R;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a;
import com.android.billingclient.api.b;
import com.android.billingclient.api.e;
import com.android.billingclient.api.g;
import com.android.billingclient.api.l;
import com.android.billingclient.api.r;
import com.android.billingclient.api.s;
import com.android.billingclient.api.v;
import com.google.android.gms.internal.play_billing.zza;
import com.google.gson.Gson;
import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.crypt.AesCrypt;
import com.tapjoy.w;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

public final class BillingManager implements l {

    /**
     * Indexed by pack index, like the SKU resources: packs 0 to 7 are granted entitlements, while
     * 8 and 9 fall through to the pro-state branch in l.
     */
    public static final boolean[] grantedFlags = {true, true, true, true, true, true, true, true, false, false};
    /**
     * Parallel to grantedFlags; getDuration reads it after checking the index, so it must keep ten
     * entries.
     */
    public static final int[] durations = {12, 30, 12, 30, 12, 30, 60, 60, 60, 60};

    public com.android.billingclient.api.d billingClient;
    public final Activity activity;
    public final BillingCallback callback;
    public HashMap<String, SkuDetails> skuDetailsMap;
    public boolean connected;
    public final ArrayList<Purchase> pendingPurchases;
    public b purchaseListener;
    /**
     * Starts at 3 and is overwritten with every connection result, whether the connection
     * succeeded or failed.
     */
    public int responseCode;
    public HashSet<String> pendingTokens;

    /**
     * The callback is later cast to MainActivity.BillingCallback on every dispatch, so the object
     * passed in must also implement that type, or a ClassCastException follows.
     */
    public BillingManager(final Activity activityContext, final BillingCallback billingCallback) {
        skuDetailsMap = new HashMap<>();
        connected = false;
        pendingPurchases = new ArrayList<>();
        responseCode = 3;
        activity = activityContext;
        callback = billingCallback;
        // Runs after the fields are assigned but before the client is built, so no client is
        // created without an Activity.
        if (activity == null) throw new IllegalArgumentException("Please provide a valid Context.");
        // Passes this object as the client's third argument so the client can call back into l.
        billingClient = new com.android.billingclient.api.d(true, this.activity, this);
        // Acknowledgement results from l are routed through this listener to onAcknowledgeSuccess.
        purchaseListener = new b(){
            @Override
            public void a(g billingResult) {
                ((MainActivity.BillingCallback)callback).onAcknowledgeSuccess(billingResult);
            }
        };
        // Purchases are queried only after a successful connection, because the Runnable runs only
        // when the listener sees a zero result.
        startConnection(new Runnable() {
            @Override
            public void run() {
                ((MainActivity.BillingCallback)callback).onBillingClientConnected();
                queryPurchases();
            }
        });
    }

    /**
     * connected becomes true only inside the connection listener, so a Runnable given while a
     * connection is still starting triggers another startConnection instead of running at once.
     */
    public final void runWhenReady(Runnable runnable) {
        if (connected == true) runnable.run();
        else startConnection(runnable);
    }

    /**
     * Accepts exactly the indexes 0 through 9, matching the ten entries of both tables; null is
     * rejected instead of being unboxed.
     */
    public static boolean isValidPeriodIndex(Integer index) {
        if (index != null) {
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    return true;
            }
        }
        return false;
    }

    public static int getDuration(int packIndex) {
        // For example, getDuration(3) returns 30 and getDuration(10) returns 0 instead of indexing
        // past the array.
        return (isValidPeriodIndex(packIndex)) ? BillingManager.durations[packIndex] : 0;
    }

    /**
     * The key is assembled from three encrypted string resources, each decrypted with the same
     * resource password and joined in header, body, footer order. Any failure is logged and null
     * is returned, which then reaches the signature check in l.
     */
    public final String buildPublicKey() {
        String result = null;
        try {
            String password = activity.getString(R.string.MY_APP_HASH);
            String headers = AesCrypt.decrypt(password, activity.getString(R.string.BILLING_HEADER));
            String botons = AesCrypt.decrypt(password, activity.getString(R.string.BILLING_BODY));
            String footers = AesCrypt.decrypt(password, activity.getString(R.string.BILLING_FOOTER));
            result = headers + botons + footers;
        } catch (Exception ex) {
            EvlezoApp.logError(ex, "csh.m_BM", null);
        }
        return result;
    }

    public final void startConnection(final Runnable callback) {
        // Cleared first so runWhenReady will not run work directly while this attempt is in
        // progress.
        connected = false;
        com.android.billingclient.api.d billingClient = this.billingClient;
        e listener = new e() {
            @Override
            public void a(g billingResult) {
                // A zero result marks the client as connected and runs the caller's Runnable; any
                // other result notifies onBillingClientError and the Runnable is dropped.
                if (billingResult.a == 0) {
                    connected = true;
                    if (callback != null) callback.run();
                }
                else {
                    ((MainActivity.BillingCallback)BillingManager.this.callback).onBillingClientError();
                }
                responseCode = billingResult.a;
            }

            public void b() { }
        };
        // The three early branches report through the listener at once, so the caller always gets
        // an answer even when no new bind is attempted.
        if(billingClient.b()) {
            zza.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            listener.a(s.k);
        } else if(billingClient.a == 1) {
            zza.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            listener.a(s.d);
        } else if(billingClient.a == 3) {
            zza.zzk("BillingClient", "Client was already closed and can\'t be reused. Please create another instance.");
            listener.a(s.l);
        } else {
            // Marks the client as connecting before binding, so a second call in the meantime
            // takes the branch above.
            billingClient.a = 1;
            // Register the purchases-updated receiver once
            v broadcastManager = billingClient.d;
            com.android.billingclient.api.u receiver = (com.android.billingclient.api.u) broadcastManager.c;
            Context context = (Context) broadcastManager.b;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The flag is set after registering, so later connection attempts on the same client
            // do not register the receiver again.
            if (!receiver.b) {
                context.registerReceiver((com.android.billingclient.api.u) receiver.c.c, filter);
                receiver.b = true;
            }
            zza.zzj("BillingClient", "Starting in-app billing setup.");
            // The listener is stored on the client before binding; after a successful bind this
            // method returns without calling it here.
            billingClient.g = new r(billingClient, listener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> resolveInfos = billingClient.e.getPackageManager().queryIntentServices(intent, 0);
            if(resolveInfos != null && !resolveInfos.isEmpty()) {
                ServiceInfo serviceInfo = resolveInfos.get(0).serviceInfo;
                if(serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    // Only a service resolved inside the Play Store package with a class name is
                    // bound; anything else falls through to the unavailable path.
                    if(!"com.android.vending".equals(packageName) || className == null) {
                        zza.zzk("BillingClient", "The device doesn\'t have valid Play Store.");
                    } else {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent explicitServiceIntent = new Intent(intent);
                        explicitServiceIntent.setComponent(component);
                        explicitServiceIntent.putExtra("playBillingLibraryVersion", billingClient.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is
                        // not running.
                        if(billingClient.e.bindService(explicitServiceIntent, billingClient.g, 1)) {
                            zza.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }

                        zza.zzk("BillingClient", "Connection to Billing service is blocked.");
                    }
                }
            }

            // Reset to 0 so a later startConnection passes the state checks and retries the bind.
            billingClient.a = 0;
            zza.zzj("BillingClient", "Billing service unavailable on device.");
            listener.a(s.c);
        }
    }

    public final boolean isSkuMapEmpty(){
        return skuDetailsMap.isEmpty();
    }

    public final String getSkuFromIndex(int packIndex) {
        String key = activity.getString(R.string.MY_APP_HASH);
        String result = null;
        try {
            // The resource name is built from the index, so index 3 looks up "PU_sku_pack3". A
            // missing name yields id 0, getString throws, and the exception is logged and null
            // returned.
            String item = activity.getString(
                    activity.getResources().getIdentifier("PU_sku_pack"+String.valueOf(packIndex), "string", EvlezoApp.getInstance().getAppPackageName())
            );
            if (item != null && item.length() > 0) {
                // The SKU is the app package name followed by the decrypted resource text, and it
                // must match the keys used in skuDetailsMap.
                result = EvlezoApp.getInstance().getAppPackageName() + AesCrypt.decrypt(key, item);
            }
        } catch (Exception ex) {
            EvlezoApp.logError(ex, "getSKU (" + String.valueOf(packIndex) + ")", null);
        }
        return result;
    }

    /**
     * Returns null when the index is null, no SKU resolves or no details are cached for that SKU.
     */
    public final String getPriceValue(Integer packIndex) {
        String result = null;
        if (packIndex != null) {
            String sku = getSkuFromIndex(packIndex);
            if (sku != null && sku.length() > 0) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    result = details.b.optString("price");
                }
            }
        }
        return result;
    }

    @Override
    public final void l(g billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.a;
        if (responseCode == 0 && purchases != null) {
            // Pro state, pending flag, order id and token are cleared before the loop, so the
            // stored values reflect only the purchases in this list.
            w.setProState(0);
            setBillingFlag(false);
            setOrderId(null);
            setPurchaseToken(null);
            for (Purchase purchase : purchases) {
                if (purchase != null) {
                    boolean signatureValid;
                    try {
                        // A purchase is skipped when the check returns false or throws, for
                        // example when buildPublicKey returned null.
                        signatureValid = w.verifyPurchase(buildPublicKey(), purchase.a, purchase.b);
                    } catch (Exception ex) {
                        signatureValid = false;
                    }
                    if (!signatureValid) continue;
                }
                // SKUs listed in the purchase JSON
                List<String> skuList = new ArrayList<>();
                // Multi-product JSON uses the productIds array, while older JSON has a single
                // productId; a purchase with neither yields no SKUs and is not processed further.
                if (purchase.c.has("productIds")) {
                    JSONArray productIds = purchase.c.optJSONArray("productIds");
                    if (productIds != null) {
                        for (int i = 0; i < productIds.length(); i++) {
                            skuList.add(productIds.optString(i));
                        }
                    }
                } else if (purchase.c.has("productId")) {
                    skuList.add(purchase.c.optString("productId"));
                }
                for (String sku : skuList) {
                    // purchaseState 4 means pending, anything else counts as purchased
                    if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                        // A missing acknowledged field defaults to true, so only an explicit false
                        // leads to acknowledgement.
                        if (purchase.c.optBoolean("acknowledged", true) == false) {
                            try {
                                setOrderId(purchase.a);
                                setPurchaseToken(purchase.b);
                                if (isGranted(sku) == true) {
                                    // Granted SKUs have their token marked state 1 before
                                    // acknowledging, so the acknowledged path later finds state 1
                                    // rather than 0.
                                    saveTokenState(purchase.b(), 1);
                                }
                                final String purchaseToken = purchase.b();
                                // Thrown inside the try, so a missing token is logged along with
                                // the save data instead of reaching the client.
                                if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");
                                final a params = new a();
                                params.a = purchaseToken;
                                billingClient.a(params, purchaseListener);
                            } catch (Exception ex) {
                                EvlezoApp.logError(ex, "Developer Payload Failed\nProfile:" +
                                        ((w.getSaveData() != null) ? w.getSaveData() : "NULL\nPurchase:" + sku), null);
                            }
                        }
                        else {
                            if (isGranted(sku)) {
                                String purchaseToken = purchase.b();
                                int tokenState = 0;
                                if(purchaseToken != null && purchaseToken.length() > 0){
                                    HashMap<String, Integer> tokenList = loadTokenStates();
                                    if (tokenList.get(purchaseToken) != null) {
                                        tokenState = tokenList.get(purchaseToken);
                                    }
                                }
                                else {
                                    EvlezoApp.logError(new Exception("Invalid token"), "csh.m_BM", null);
                                    tokenState = -1;
                                }
                                // Token states drive what happens: 0 (never stored) saves the ids
                                // and marks state 1, 1 restores the ids only if none are stored, 3
                                // grants through onPurchaseComplete, 4 resets to 1, and -1 from a
                                // missing token matches no case.
                                switch (tokenState) {
                                    case 4:
                                        saveTokenState(purchase.b(), 1);
                                        break;
                                    case 3:
                                        // Grant entitlement to the user.
                                        ((MainActivity.BillingCallback)callback).onPurchaseComplete(purchase.b());
                                        break;
                                    case 1:
                                        if(getOrderId() == null){
                                            setOrderId(purchase.a);
                                            setPurchaseToken(purchase.b);
                                        }
                                        break;
                                    case 0:
                                        setOrderId(purchase.a);
                                        setPurchaseToken(purchase.b);
                                        saveTokenState(purchase.b(), 1);
                                        break;
                                }
                            }
                            else if(sku.equals(getSkuFromIndex(8)) || sku.equals(getSkuFromIndex(9))){
                                w.setProState(1);
                            }
                        }
                        String purchaseInfo;
                        try {
                            // Built only for the error log below; each part is replaced by "null"
                            // when absent.
                            purchaseInfo = "pid:"+((w.getSaveData() != null) ? w.getSaveData() : "null") +
                                    " | tkn:"+((purchase.b() != null) ? purchase.b() : "null") + " | sku: "+((sku!=null) ? sku : "null") + " | oid: "+((purchase.a() != null) ? purchase.a() : "null");
                        } catch (Exception ex) {
                            EvlezoApp.logError(ex, "csh.m_BM", null);
                            purchaseInfo = null;
                        }
                        try {
                            // Only ids starting with "GPA." are kept, and the purchase is added
                            // once per SKU, so a multi-product purchase can appear more than once.
                            if (purchase.a().startsWith("GPA.")) pendingPurchases.add(purchase);
                        } catch (Exception ex) {
                            EvlezoApp.logError(ex, purchaseInfo, null);
                        }
                    }
                    else if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 2) {
                        // The stored flag remains set until a later call to l clears it.
                        setBillingFlag(true);
                        if(((MainActivity.BillingCallback)callback) != null) ((MainActivity.BillingCallback)callback).onPaymentPending();
                    }
                }
            }
            ((MainActivity.BillingCallback)callback).onPurchaseUpdated();
        }
        else if (responseCode == 7) {
            ((MainActivity.BillingCallback)callback).onBillingAlreadyOwned();
        }
        else if (responseCode == 1) {
            ((MainActivity.BillingCallback)callback).onPurchaseCanceled();
        } else {
            ((MainActivity.BillingCallback)callback).onPurchaseError(responseCode);
        }
    }

    /**
     * Clearing pendingPurchases just before calling l means the list holds only purchases from
     * this query; when the query throws or reports a nonzero result, l is not called and the list
     * keeps its previous contents.
     */
    public final void queryPurchases() {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                Purchase.a purchasesResult = null;
                try{
                    if(billingClient != null){
                        purchasesResult = billingClient.c();
                    }
                } catch (Exception ex) {
                    EvlezoApp.logError(ex, "csh.m_BM", null);
                }
                if(billingClient != null && purchasesResult != null && purchasesResult.b.a == 0){
                    // Grab purchases details from purchasesResult
                    pendingPurchases.clear();
                    l(purchasesResult.b, purchasesResult.a);
                }
            }
        });
    }

    /**
     * False removes the key rather than storing false, so an absent key means the flag is off.
     */
    public static void setBillingFlag(boolean state){
        if(state == true) EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_BM_010", true);
        else EvlezoApp.getInstance().getPrefsManager().remove("csh.m_BM_010");
    }

    public static void setOrderId(String orderId){
        if(orderId != null) EvlezoApp.getInstance().getPrefsManager().putString("csh.m_BM_001", orderId);
        else EvlezoApp.getInstance().getPrefsManager().remove("csh.m_BM_001");
    }

    public static String getOrderId(){
        return EvlezoApp.getInstance().getPrefsManager().getString("csh.m_BM_001", null);
    }

    public static void setPurchaseToken(String purchaseToken){
        if(purchaseToken != null) EvlezoApp.getInstance().getPrefsManager().putString("csh.m_BM_002", purchaseToken);
        else EvlezoApp.getInstance().getPrefsManager().remove("csh.m_BM_002");
    }

    /**
     * Returns the price in millionths of the currency unit, so 1990000 stands for 1.99; 0 means no
     * SKU or no cached details.
     */
    public final long getPriceMicros(Integer packIndex) {
        long result = 0;
        if (packIndex != null) {
            String sku = getSkuFromIndex(packIndex);
            if (sku != null && sku.length() > 0) {
                SkuDetails details = skuDetailsMap.get(sku);
                if (details != null) {
                    result = details.b.optLong("price_amount_micros");
                }
            }
        }
        return result;
    }

    /**
     * Compares the SKU against the one built for each of the ten pack indexes and returns the
     * matching flag; an unmatched SKU is not granted.
     */
    public final boolean isGranted(String sku) {
        int i, count = 10;
        for (i = 0; i < count; i++) {
            String skuCheck = getSkuFromIndex(i);
            if (skuCheck.equals(sku)) {
                return BillingManager.grantedFlags[i];
            }
        }
        return false;
    }

    /**
     * Read-modify-write over the whole stored map, so this call overwrites the state of the same
     * token, for example {"t1":0} becomes {"t1":1}.
     */
    public static void saveTokenState(String token, int state){
        HashMap<String, Integer> tokenList = loadTokenStates();
        tokenList.put(token, state);
        saveTokenStates(tokenList);
    }

    public static void saveTokenStates(HashMap<String, Integer> tokenList){
        // An empty map removes the key, so loadTokenStates then returns a new empty map instead of
        // parsing "{}".
        if (tokenList.isEmpty() == false){
            Gson gson = new Gson();
            String serialized = gson.toJson(tokenList);
            EvlezoApp.getInstance().getPrefsManager().putString("csh.m_BM_020", serialized);
        }
        else {
            EvlezoApp.getInstance().getPrefsManager().remove("csh.m_BM_020");
        }
    }

    public static HashMap<String, Integer> loadTokenStates(){
        String tokens = EvlezoApp.getInstance().getPrefsManager().getString("csh.m_BM_020", null);
        HashMap<String, Integer> list = new HashMap<>();
        if(tokens != null && tokens.length() > 0){
            // A TypeToken is needed so Gson can restore the generic HashMap<String, Integer> type;
            // a missing or empty value returns an empty, writable map.
            Type type = new com.google.gson.reflect.TypeToken<HashMap<String, Integer>>() {  }.getType();
            Gson gson = new Gson();
            list = (HashMap<String, Integer>)gson.fromJson(tokens, type);
        }
        return list;
    }

    /**
     * Purchase, connection and acknowledgement outcomes reach the caller only through these
     * methods, all dispatched on the callback passed to the constructor.
     */
    public interface BillingCallback {
        void onAcknowledgeSuccess(g billingResult);
        void onBillingClientConnected();
        void onBillingClientError();
        void onPurchaseComplete(String purchaseToken);
        void onPaymentPending();
        void onPurchaseUpdated();
        void onBillingAlreadyOwned();
        void onPurchaseCanceled();
        void onPurchaseError(int responseCode);
        void onConsumeAsyncComplete(int responseCode, String purchaseToken);
    }
}
