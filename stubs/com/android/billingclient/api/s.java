// Stand-in for Google Play Billing (no registry serves it): the fixed BillingResults that the client reports.
package com.android.billingclient.api;

public final class s {
    public static final g c = result(3, "Billing service unavailable on device.");
    public static final g d = result(5, "Client is already in the process of connecting to billing service.");
    public static final g e = result(5, "The list of SKUs can't be empty.");
    public static final g f = result(5, "SKU type can't be empty.");
    public static final g g_3 = result(-2, "Client doesn't support extra params for buy intent.");
    public static final g h = result(-2, "Client doesn't support this feature.");
    public static final g k = result(0, "");
    public static final g l = result(-1, "Service connection is disconnected.");
    public static final g m = result(-3, "Timeout communicating with service.");
    public static final g n = result(-2, "Client doesn't support subscriptions.");
    public static final g o = result(-2, "Client doesn't support multi-item purchases.");

    private static g result(int code, String message) {
        g result = new g();
        result.a = code;
        result.b = message;
        return result;
    }
}
