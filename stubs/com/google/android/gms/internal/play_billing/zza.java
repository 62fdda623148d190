// Stand-in for Google Play Billing (no registry serves it): the library's internal helpers the project calls.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.f;

public final class zza {

    /** Logs a verbose message. */
    public static void zzj(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) Log.v(tag, message);
    }

    /** Logs a warning. */
    public static void zzk(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) Log.w(tag, message);
    }

    /** Extra params of a buy intent request. */
    public static Bundle zze(f params, boolean supportsPending, boolean enablePendingPurchases, String libraryVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", libraryVersion);
        if (params.e != 0) bundle.putInt("prorationMode", params.e);
        if (!TextUtils.isEmpty(params.b)) bundle.putString("accountId", params.b);
        if (!TextUtils.isEmpty(params.d)) bundle.putString("obfuscatedProfileId", params.d);
        if (!TextUtils.isEmpty(params.c)) bundle.putString("oldSkuPurchaseToken", params.c);
        if (params.g) bundle.putBoolean("vr", true);
        if (supportsPending && enablePendingPurchases) bundle.putBoolean("enablePendingPurchases", true);
        return bundle;
    }

    /** Response code of a store answer; 6 (ERROR) when there is none to read. */
    public static int zza(Bundle bundle, String tag) {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            zzj(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) return (Integer) code;
        zzk(tag, "Unexpected type for bundle response code: ".concat(code.getClass().getName()));
        return 6;
    }

    /** Debug message of a store answer; "" when there is none. */
    public static String zzh(Bundle bundle, String tag) {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message == null) {
            zzj(tag, "getDebugMessageFromBundle() got null response code, assuming OK");
            return "";
        }
        if (message instanceof String) return (String) message;
        zzk(tag, "Unexpected type for debug message: ".concat(message.getClass().getName()));
        return "";
    }
}
