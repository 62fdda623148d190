// Stand-in for Google Play Billing (no registry serves it): what a consume that timed out reports.
package com.android.billingclient.api;

public final class b0 implements Runnable {
    private final i a;
    private final h b;

    public b0(i listener, h params) {
        a = listener;
        b = params;
    }

    @Override
    public void run() {
        a.a(s.m, b.a);
    }
}
