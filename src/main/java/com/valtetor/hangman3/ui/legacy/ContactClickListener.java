/*
 * Builds and launches a "contact us" email from the info dialog. The subject carries a zero-padded
 * app id and the app name, and the body carries device maker and model, version, saved language, a
 * backup value and a grouped user code. The recipient is one of two address strings, picked by a
 * preference flag. The chooser is limited to mail apps by a SENDTO selector.
 */
package com.valtetor.hangman3.ui.legacy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;

import java.util.Locale;

public final class ContactClickListener implements View.OnClickListener
{
    public final InfoDialog dialog;

    public ContactClickListener(InfoDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();

        String appID = EvlezoApp.getInstance().getAppId();
		// Single-character ids get a leading zero, so "7" becomes "07"; longer ids pass unchanged.
		if(appID.length()<2)
			appID = "0"+appID;
		EvlezoApp app = EvlezoApp.getInstance();
		//App info is loaded lazily
		if (EvlezoApp.appName == null)
			app.loadPackageInfo();
		String inSubject = String.format(this.dialog.getString(R.string.IN_subject), appID, EvlezoApp.appName);
		if (EvlezoApp.versionName == null)
			app.loadPackageInfo();
		// The stored int is zero-padded to nine digits and later split into three groups of three,
		// so 12345 becomes "000012345" and then "000-012-345".
		String userCode = String.format(Locale.US, "%09d", EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_UM_002",0));
        String inBody = String.format(this.dialog.getString(R.string.IN_body), android.os.Build.MANUFACTURER+" ("+android.os.Build.MODEL+")", EvlezoApp.versionName, LanguageManager.getSavedLanguage(), (com.tapjoy.w.getSaveBackup()!=null?com.tapjoy.w.getSaveBackup():""), String.format(Locale.US, "%s-%s-%s", userCode.substring(0,3), userCode.substring(3,6), userCode.substring(6)));
        String inMailTo = (EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_UM_013",false)?this.dialog.getString(R.string.IN_mailToBeta):this.dialog.getString(R.string.IN_mailTo));

        Intent selectorIntent = new Intent("android.intent.action.SENDTO");
        selectorIntent.setData(Uri.parse("mailto:"));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{inMailTo});
        intent.putExtra("android.intent.extra.SUBJECT", inSubject);
        intent.putExtra("android.intent.extra.TEXT", inBody);
        // The SEND intent carries the recipient, subject and body, while the SENDTO "mailto:"
        // selector limits which apps can resolve it to mail handlers.
        intent.setSelector(selectorIntent);
        this.dialog.getActivity().startActivity(Intent.createChooser(intent,this.dialog.getString(R.string.IN_contactUs)));
    }
}
