/*
 * Switches the consent dialog to its partners panel by showing the partners layout and hiding the
 * terms layout; INVISIBLE, unlike GONE, keeps the hidden panel's space in the layout.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class ShowPartnersListener implements View.OnClickListener {
    public final ConsentDialog fragment;

    public ShowPartnersListener(ConsentDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        fragment.rootView.findViewById(R.id.dialogConsent_layPartners).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.dialogConsent_layTerms).setVisibility(View.INVISIBLE);
    }
}
