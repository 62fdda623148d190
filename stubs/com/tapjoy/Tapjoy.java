// Stand-in for the Tapjoy SDK (not served by any registry): keeps the current activity and hands out placements;
// there is no offer content.
package com.tapjoy;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class Tapjoy {
    private static WeakReference<Activity> activity;

    /** A null activity is logged and the previous weak reference is kept. */
    public static void setActivity(Activity activity) {
        if (activity != null) Tapjoy.activity = new WeakReference<>(activity);
        else Log.e("TapjoyAPI", "Cannot set activity to NULL");
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
