// Stand-in for Google Play Billing (no registry serves it): what a SKU details query that timed out reports.
package com.android.billingclient.api;

public final class c0 implements Runnable {
    private final n a;

    public c0(n listener) {
        a = listener;
    }

    @Override
    public void run() {
        a.a(s.m, null);
    }
}
