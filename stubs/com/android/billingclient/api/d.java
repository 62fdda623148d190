// Stand-in for Google Play Billing (no registry serves it): BillingClientImpl with the internals the project calls.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zza;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The project connects by binding the store's service itself (BillingManager.startConnection). By default no store is
 * there: the bind finds no service, the client stays disconnected and every request answers s.l. A test may install
 * the store's stand-in (com.android.vending.billing.InAppBillingService), which answers every purchase unpaid and owns
 * nothing. Only a test's own call to addTestPurchase makes a purchase appear.
 */
public class d {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a;
    /** Library version sent to the store. */
    public final String b;
    /** Main thread handler. */
    public final Handler c;
    /** Purchases-updated broadcast manager; it holds the purchases listener. */
    public final v d;
    public final Context e;
    /** The store's billing service while connected. */
    public volatile IInAppBillingService f;
    /** Connection to the store's service. */
    public volatile r g;
    /** Store features, set on connection: h subscriptions, j extra params (API 6), k API 9. m offer id tokens,
     * n API 15 and o multi-item purchases stay off. */
    public boolean h, j, k, m, n, o;
    /** Pending purchases enabled. */
    public final boolean p;
    private ExecutorService executor;
    private static WeakReference<d> last = new WeakReference<>(null);

    public d(boolean enablePendingPurchases, Context context, l listener) {
        b = "4.0.0";
        c = new Handler(Looper.getMainLooper());
        e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        d = new v(e, listener);
        p = enablePendingPurchases;
        last = new WeakReference<>(this);
    }

    /** isReady. */
    public boolean b() {
        return a == 2 && f != null && g != null;
    }

    /** queryPurchases("inapp"). */
    public Purchase.a c() {
        if (!b()) return new Purchase.a(s.l, null);
        try {
            Bundle bundle = f.getPurchases(3, e.getPackageName(), "inapp", null);
            g result = new g();
            result.a = zza.zza(bundle, "BillingClient");
            result.b = zza.zzh(bundle, "BillingClient");
            return new Purchase.a(result, result.a == 0 ? u.purchases(bundle) : null);
        } catch (Exception ex) {
            zza.zzk("BillingClient", "Got exception trying to get purchases: " + ex + "; try to reconnect");
            return new Purchase.a(s.l, null);
        }
    }

    /** acknowledgePurchase. */
    public void a(final a params, final b listener) {
        if (!b()) {
            listener.a(s.l);
        } else if (!k) {
            listener.a(s.h);
        } else if (g(new Callable<Void>() {
            @Override
            public Void call() {
                g result;
                try {
                    Bundle extras = new Bundle();
                    extras.putString("playBillingLibraryVersion", b);
                    Bundle bundle = f.acknowledgePurchase(9, e.getPackageName(), params.a, extras);
                    result = new g();
                    result.a = zza.zza(bundle, "BillingClient");
                    result.b = zza.zzh(bundle, "BillingClient");
                } catch (Exception ex) {
                    zza.zzk("BillingClient", "Error acknowledge purchase; ex: " + ex);
                    result = s.l;
                }
                final g answer = result;
                c.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(answer);
                    }
                });
                return null;
            }
        }, 30000L, new Runnable() {
            @Override
            public void run() {
                listener.a(s.m);
            }
        }, d()) == null) {
            listener.a(f());
        }
    }

    /** Handler for the answers: the caller's looper, else the main one. */
    public Handler d() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    /** Reports a result with no purchases to the purchases listener. */
    public void e(final g result) {
        c.post(new Runnable() {
            @Override
            public void run() {
                d.c.a.l(result, null);
            }
        });
    }

    /** Result for a request that could not start, from the connection state. */
    public g f() {
        if (a == 0 || a == 3) return s.l;
        g result = new g();
        result.a = 6;
        result.b = "Billing service is not ready.";
        return result;
    }

    /** Runs the call in the background; after 95% of the timeout it is cancelled and onTimeout runs on the handler.
     * Null when it cannot start. */
    public <T> Future<T> g(Callable<T> callable, long timeout, final Runnable onTimeout, Handler handler) {
        try {
            if (executor == null) executor = Executors.newCachedThreadPool();
            final Future<T> future = executor.submit(callable);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        zza.zzk("BillingClient", "Async task is taking too long, cancel it!");
                        if (onTimeout != null) onTimeout.run();
                    }
                }
            }, (long) (timeout * 0.95d));
            return future;
        } catch (Exception ex) {
            zza.zzk("BillingClient", "Async task throws exception " + ex);
            return null;
        }
    }

    /**
     * Test hook of the stand-in (no store makes a purchase): reports the purchase to the purchases listener of the last
     * client made, as the store's purchases-updated broadcast would.
     */
    public static void addTestPurchase(final Purchase purchase) {
        final d client = last.get();
        if (client == null) throw new IllegalStateException("No billing client was made.");
        client.c.post(new Runnable() {
            @Override
            public void run() {
                client.d.c.a.l(s.k, Collections.singletonList(purchase));
            }
        });
    }
}
