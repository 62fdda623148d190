/*
 * Switches the consent dialog back to its terms panel by showing the terms layout and hiding the
 * partners layout; INVISIBLE keeps the hidden panel's space in the layout.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class ShowTermsListener implements View.OnClickListener {
    public final ConsentDialog fragment;

    public ShowTermsListener(ConsentDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        fragment.rootView.findViewById(R.id.dialogConsent_layPartners).setVisibility(View.INVISIBLE);
        fragment.rootView.findViewById(R.id.dialogConsent_layTerms).setVisibility(View.VISIBLE);
    }
}
