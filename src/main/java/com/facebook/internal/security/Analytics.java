package com.facebook.internal.security;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valtetor.hangman3.tools.EvlezoApp;

import java.util.List;

/**
 * The game's analytics holder. Events go to Firebase Analytics; user properties that arrive before
 * analytics is set up wait in pendingProperties.
 */
public final class Analytics {
    /** The analytics instance; null until the first event sets it up. */
    public static FirebaseAnalytics analytics;
    /** User properties ("name|value") waiting for analytics; null when none wait. */
    public static List<String> pendingProperties;
    /**
     * Whether events are sent: 0 not decided yet, 1 yes, -1 no (this app version is below the
     * remote config events_min_version, csh.m_FM_080). Set back to 0 when that value changes.
     */
    public static int sendEvents;

    private Analytics() {
    }

    /** Logs an analytics event; the first call sets up analytics and sends the waiting properties. */
    public static void logEvent(String event) {
        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(EvlezoApp.getInstance().getApplicationContext());
                if (pendingProperties != null) {
                    for (String property : pendingProperties) {
                        int split = property.indexOf('|');
                        if (split > 0) analytics.setUserProperty(property.substring(0, split), property.substring(split + 1));
                    }
                    pendingProperties = null;
                }
            }
            if (sendEvents == 0) {
                sendEvents = EvlezoApp.getInstance().getVersionCode() >= EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_FM_080", 0) ? 1 : -1;
            }
            if (sendEvents > 0) analytics.logEvent(event, null);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.m_FM", null);
        }
    }

    /** Stores the remote config admob_dynamic flag (csh.m_FM_010) next to the other remote config values. */
    public static void setAdmobDynamic(boolean admobDynamic) {
        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_FM_010", admobDynamic);
    }
}
