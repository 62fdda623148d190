/*
 * Shows the consent layout in the transparent base dialog and wires its controls. A partners link
 * and a back button swap between a partners panel and a terms panel, nine partner link views open
 * the URL held in each view's tag, and the consent and decline controls hand off to listeners that
 * save the choice and dismiss. On dismissal the dialog calls updateConsent(false) on MainActivity.
 * rootView, kept from onCreateView, is where the panel listeners and link wiring look up their
 * views.
 */
package com.valtetor.hangman3.ui.legacy;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;

/**
 * Dialog Transparent
 */
public class ConsentDialog extends BaseDialogFragment {
    public static final int DEFAULT_RESULT = 0;
    public View rootView;

    /***
     * Create Fragment
     */
    @Override
    final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set layout for this fragment
        super.onCreate(savedInstanceState);
        // Inflated with attachToRoot false because the dialog attaches the view itself;
        // ShowPartnersListener and ShowTermsListener read this saved rootView.
        this.rootView = inflater.inflate(R.layout.dialog_consent, container, false);
        return this.rootView;
    }

    @Override
    final public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // If the host is not a MainActivity, or getActivity() is null after detaching, the error
        // is logged instead of thrown.
        try {
            ((MainActivity) this.getActivity()).updateConsent(false);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.ul_CD", null);
        }
    }

    // General Events
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This replaces the NoOpClickListener the base class put on the same root with another
        // empty listener.
        this.getView().findViewById(R.id.sdxDialog_rootView).setOnClickListener(new EmptyClickListener());
        this.getView().findViewById(R.id.dialogConsent_tvLinkPartners).setOnClickListener(new ShowPartnersListener(this));

        this.getView().findViewById(R.id.dialogConsent_btnBack).setOnClickListener(new ShowTermsListener(this));
        // Each link view must carry its URL as its tag for linkListener to open it.
        this.rootView.findViewById(R.id.dialogConsent_linkTappx).setOnClickListener(this.linkListener);
        this.rootView.findViewById(R.id.dialogConsent_linkAdColony).setOnClickListener(this.linkListener);
        this.rootView.findViewById(R.id.dialogConsent_linkAppLovin).setOnClickListener(this.linkListener);
        this.rootView.findViewById(R.id.dialogConsent_linkFacebook).setOnClickListener(this.linkListener);
        this.rootView.findViewById(R.id.dialogConsent_linkGoogle).setOnClickListener(this.linkListener);
        this.rootView.findViewById(R.id.dialogConsent_linkIronSource).setOnClickListener(this.linkListener);
        this.rootView.findViewById(R.id.dialogConsent_linkLiftoff).setOnClickListener(this.linkListener);
        this.rootView.findViewById(R.id.dialogConsent_linkPubMatic).setOnClickListener(this.linkListener);
        this.rootView.findViewById(R.id.dialogConsent_linkUnity).setOnClickListener(this.linkListener);

        this.getView().findViewById(R.id.dialogConsent_btnConsent).setOnClickListener(new ConsentAcceptListener(this));
        this.getView().findViewById(R.id.dialogConsent_tvDoNotConsent).setOnClickListener(new ConsentDeclineListener(this));
    }

    // ACTIVATE AN EXTERNAL LINK
    public View.OnClickListener linkListener = view -> {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        try {
            // A view without a tag throws here and is only logged; openUrl catches its own
            // failures, such as no app able to open the link.
            openUrl(view.getTag().toString());
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.ul_CD", null);
        }
    };

    private void openUrl(String sUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl));
            // NEW_TASK opens the viewer in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.ul_CD", null);
        }
    }
}
