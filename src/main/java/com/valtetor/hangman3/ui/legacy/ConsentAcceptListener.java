/*
 * Handles acceptance in the consent dialog: plays a click, saves the current time as text and the
 * value 3 under two preference keys, sets adsEnabled, turns on FacebookConsent event logging and
 * advertiser ID collection, then dismisses.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

import java.util.Calendar;
import java.util.Date;

public final class ConsentAcceptListener implements View.OnClickListener {
    public final ConsentDialog fragment;

    public ConsentAcceptListener(ConsentDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        Date date = Calendar.getInstance().getTime();
        EvlezoApp.getInstance().getPrefsManager().putString("csh.m_SPM_001", date.toString());
        EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_SPM002", 3);

        EvlezoApp.adsEnabled = true;
        com.facebook.FacebookConsent.setAutoLogAppEvents(true);
        com.facebook.FacebookConsent.setAdvertiserIdCollection(true);

        // Dismissing runs ConsentDialog.onDismiss, which calls updateConsent(false) on the
        // activity.
        fragment.dismiss();
    }
}
