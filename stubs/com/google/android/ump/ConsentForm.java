// Stand-in for Google UMP (not served by any registry): a consent form; shown, it is dismissed at once.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener dismissedListener);
}
