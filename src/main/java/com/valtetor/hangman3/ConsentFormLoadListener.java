/*
 * Reacts to a successfully loaded User Messaging Platform consent form. The form is shown only
 * while the activity's consent status is REQUIRED. Its dismissal callback asks MainActivity to
 * request consent again. When the form is dismissed without an error, it also stores the current
 * time and the value 3 in preferences, turns on ads, Facebook event logging and advertiser ID
 * collection, and then lets the main fragment continue.
 */
package com.valtetor.hangman3;

import com.facebook.FacebookConsent;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.MainFragment;

import java.util.Calendar;
import java.util.Date;

public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final MainActivity activity;

    public ConsentFormLoadListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // Any other status (OBTAINED, NOT_REQUIRED or UNKNOWN) leaves the form unshown, so none of
        // the code below runs.
        if(activity.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED){
            consentForm.show(
                    activity, new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public final void onConsentFormDismissed(FormError formError) {
                            // This runs on every dismissal, whether or not there was an error, and
                            // before the success branch.
                            MainActivity.requestConsent(activity);
                            if(formError == null){
                                Date currentTime = Calendar.getInstance().getTime();
                                EvlezoApp.getInstance().getPrefsManager().putString("csh.m_SPM_001",currentTime.toString());
                                EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_SPM002", 3);

                                //Enable ads
                                EvlezoApp.adsEnabled = true;
                                FacebookConsent.setAutoLogAppEvents(true);
                                FacebookConsent.setAdvertiserIdCollection(true);

                                // The fragment is looked up by tag and may be absent; in that case
                                // the follow-up dialog step is skipped, but the preferences and
                                // flags above are already set.
                                MainFragment fragment = (MainFragment)activity.getSupportFragmentManager().findFragmentByTag("csh.u_MF");
                                if(fragment!=null){
                                    fragment.showNadDialogOrContinue();
                                }
                            }
                        }
                    });
        }
    }
}
