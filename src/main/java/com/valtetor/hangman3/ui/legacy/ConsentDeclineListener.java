/*
 * Handles refusal in the consent dialog: plays a click, saves the current time as text and the
 * value 99 under the same two preference keys as acceptance, then dismisses.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

import java.util.Calendar;
import java.util.Date;

public final class ConsentDeclineListener implements View.OnClickListener {
    public final ConsentDialog fragment;

    public ConsentDeclineListener(ConsentDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        Date date = Calendar.getInstance().getTime();
        EvlezoApp.getInstance().getPrefsManager().putString("csh.m_SPM_001", date.toString());
        EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_SPM002", 99);

        // adsEnabled is set true as in the accept path; the stored value and the two
        // FacebookConsent flags, both turned off here, are what differ.
        EvlezoApp.adsEnabled = true;
        com.facebook.FacebookConsent.setAutoLogAppEvents(false);
        com.facebook.FacebookConsent.setAdvertiserIdCollection(false);

        fragment.dismiss();
    }
}
