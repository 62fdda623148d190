package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

public final class ShowTermsListener implements View.OnClickListener {
    public final ConsentDialog fragment;

    public ShowTermsListener(ConsentDialog fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns from the partners panel to the terms panel, keeping the hidden panel's space with
     * INVISIBLE.
     */
    @Override
    public final void onClick(View view) {
        android.support.v4.media.a.t();
        fragment.rootView.findViewById(R.id.dialogConsent_layPartners).setVisibility(View.INVISIBLE);
        fragment.rootView.findViewById(R.id.dialogConsent_layTerms).setVisibility(View.VISIBLE);
    }
}
