// Stand-in for Google UMP (not served by any registry): the consent info update succeeds; the consent status comes
// from the setting stub.ump.consentStatus (UNKNOWN, NOT_REQUIRED, REQUIRED or OBTAINED; default NOT_REQUIRED); a
// shown form is dismissed at once and the status becomes OBTAINED. Callbacks run on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public final class UserMessagingPlatform {
    private static LocalConsentInformation consentInformation;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) consentInformation = new LocalConsentInformation();
        return consentInformation;
    }

    public static void loadConsentForm(Context context, final OnConsentFormLoadSuccessListener successListener, OnConsentFormLoadFailureListener failureListener) {
        final LocalConsentInformation info = (LocalConsentInformation) getConsentInformation(context);
        post(new Runnable() {
            @Override
            public void run() {
                // Loading always succeeds and failureListener is never called, whereas UMP loads
                // the form from the network and can fail.
                successListener.onConsentFormLoadSuccess(new ConsentForm() {
                    @Override
                    public void show(Activity activity, final OnConsentFormDismissedListener dismissedListener) {
                        // No form is shown, unlike UMP: the status becomes OBTAINED and the
                        // dismissal, with a null error, follows on the main looper.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                info.status = ConsentInformation.ConsentStatus.OBTAINED;
                                dismissedListener.onConsentFormDismissed(null);
                            }
                        });
                    }
                });
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class LocalConsentInformation implements ConsentInformation {
        volatile int status = settingStatus();

        static int settingStatus() {
            int index = Arrays.asList("UNKNOWN", "NOT_REQUIRED", "REQUIRED", "OBTAINED").indexOf(System.getProperty("stub.ump.consentStatus", "NOT_REQUIRED"));
            return index >= 0 ? index : ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, final OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Always succeeds without asking a server, and the activity and parameters are
                    // ignored; UMP can call the failure listener.
                    successListener.onConsentInfoUpdateSuccess();
                }
            });
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean isConsentFormAvailable() {
            // Always true here; in UMP it depends on the server's answer.
            return true;
        }

        @Override
        public void reset() {
            status = settingStatus();
        }
    }
}
