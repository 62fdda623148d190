// Stand-in for Google Play Billing (no registry serves it): the purchases-updated broadcast manager.
package com.android.billingclient.api;

import android.content.Context;

public final class v {
    public final Context b;
    /** The receiver; the project registers it. */
    public final u c;

    public v(Context context, l listener) {
        b = context;
        c = new u(this, listener);
    }
}
