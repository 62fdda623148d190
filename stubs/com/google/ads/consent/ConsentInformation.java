// Stand-in for the old Google Consent SDK (not served by any registry): the info update succeeds; the request counts
// as in the EEA unless the setting stub.ump.consentStatus is NOT_REQUIRED (its default); the status is UNKNOWN until
// set. Callbacks run on the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static ConsentInformation instance;
    private volatile ConsentStatus status = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(status);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return !"NOT_REQUIRED".equals(System.getProperty("stub.ump.consentStatus", "NOT_REQUIRED"));
    }

    public ConsentStatus getConsentStatus() {
        return status;
    }

    public void setConsentStatus(ConsentStatus status) {
        this.status = status;
    }
}
