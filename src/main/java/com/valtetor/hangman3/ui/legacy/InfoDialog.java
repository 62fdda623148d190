/*
 * Builds the info dialog: it inflates a layout, fills an ad-consent section from two stored
 * preferences, and wires each button to a listener object that receives this dialog. The consent
 * section is shown only when a stored string exists. If reading it fails, the error is logged and
 * the buttons are still wired. openUrl is a static helper that opens a URL in an outside activity
 * through the dialog's host.
 */
package com.valtetor.hangman3.ui.legacy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.library.views.TextView_Evlezo;

public class InfoDialog extends BaseDialogFragment {
    public long lastClickTime = 0;
    /**
     * Holds the layout inflated in onCreateView; onViewCreated finds every child through it, so it
     * must be set before that runs.
     */
    public View rootView;

    public InfoDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.rootView = inflater.inflate(R.layout.dialog_info, parent, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //region GPDR status
        try {
            // A null result means nothing is stored under this key and the whole section is
            // hidden; any non-null string, even an empty one, is shown as-is as the timestamp
            // text.
            String lastConsentDate = EvlezoApp.getInstance().getPrefsManager().getString("csh.m_SPM_001", null);
            if (lastConsentDate != null) {
                this.rootView.findViewById(R.id.info_layGPDR).setVisibility(View.VISIBLE);

                // 3 is the stored value for personalized ads, also used as the default
                int consentStatus = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_SPM002", 3);

                // Any stored int other than exactly 3, for example 1, picks the non-personalized
                // text.
                if (consentStatus == 3) {
                    ((TextView_Evlezo)this.rootView.findViewById(R.id.info_tvGPDRStatus)).setText(getString(R.string.GDPR_personalizedAds));
                } else {
                    ((TextView_Evlezo)this.rootView.findViewById(R.id.info_tvGPDRStatus)).setText(getString(R.string.GDPR_nonPersonalizedAds));
                }
                ((TextView_Evlezo)this.rootView.findViewById(R.id.info_tvGPDRTimestamp)).setText(lastConsentDate);

            } else {
                this.rootView.findViewById(R.id.info_layGPDR).setVisibility(View.GONE);

            }
        } catch (Exception error) {
            // Logging here keeps a preferences failure from stopping the button wiring below.
            EvlezoApp.logError(error, "csh.ul_ID", null);
        }
        //endregion

        this.rootView.findViewById(R.id.info_btnClose).setOnClickListener(new DismissListener(this));
        this.rootView.findViewById(R.id.info_btnShare).setOnClickListener(new ShareClickListener(this));
        this.rootView.findViewById(R.id.info_btnFollowUs).setOnClickListener(new FacebookClickListener(this));
        this.rootView.findViewById(R.id.info_btnPrivacy).setOnClickListener(new PrivacyClickListener(this));
        this.rootView.findViewById(R.id.info_btnTerms).setOnClickListener(new TermsClickListener(this));
        this.rootView.findViewById(R.id.info_btnContactUs).setOnClickListener(new ContactClickListener(this));
        this.rootView.findViewById(R.id.info_btnMoreGames).setOnClickListener(new MoreGamesClickListener(this));

        this.rootView.findViewById(R.id.info_btnGPDRConsent).setOnClickListener(new RemoveAdsClickListener(this));
    }

    public static void openUrl(InfoDialog dialog, String url) {
        try {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the view intent start an outside app's activity; a missing handler or
            // a detached dialog (null activity) throws, and the error is only logged.
            launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialog.getActivity().startActivity(launchBrowser);

        } catch (Exception error) {
            EvlezoApp.logError(error, "csh.ul_ID", null);
        }
    }
}
