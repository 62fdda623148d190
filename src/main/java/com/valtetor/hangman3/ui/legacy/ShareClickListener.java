/*
 * Shares a store link to this app as plain text through a system chooser, then logs a share event.
 * Clicks are throttled by a timestamp kept on the owning InfoDialog, and any failure is logged
 * instead of thrown.
 */
package com.valtetor.hangman3.ui.legacy;

import android.content.Intent;
import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;

public final class ShareClickListener implements View.OnClickListener
{
    public final InfoDialog dialog;

    public ShareClickListener(InfoDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        try
        {
            // Accepts a click only more than 3000 ms after the last accepted one; with
            // lastClickTime 10000, clicks up to 13000 are ignored.
            if (System.currentTimeMillis() > this.dialog.lastClickTime + 3000L)
            {
                // Stamped before any work, so a share that fails still blocks further clicks for
                // three seconds.
                this.dialog.lastClickTime = System.currentTimeMillis();

                //Determine language version for URL
                String langSuffix = "na";
                try {
                    langSuffix = LanguageManager.getSavedLanguage();
                } catch (Exception ex) {EvlezoApp.logError(ex, "csh.ul_ID", null);}


                // Same store URL template as the promotion dialog, but with this app's own package
                // name and the medium "share_" plus the language, for example "share_EN".
                String offlineAppURL = this.dialog.getString(R.string.MG_googlePlay_URI, EvlezoApp.getInstance().getAppPackageName(), "sdx_" + this.dialog.getString(R.string.MG_source), "share_" + langSuffix, this.dialog.getString(R.string.MG_source) + "_" + langSuffix);

                // The click sound plays only for accepted clicks, not throttled ones.
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();

                String shareDescription = String.format(this.dialog.getString(R.string.SH_text), this.dialog.getString(R.string.app_name), offlineAppURL);

                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", this.dialog.getString(R.string.SH_subject));
                shareIntent.putExtra("android.intent.extra.TEXT", shareDescription);
                this.dialog.startActivity(Intent.createChooser(shareIntent,this.dialog.getString(R.string.SH_title)));
                // The event name is the source, "_share_" and the saved language. This lookup has
                // no guard of its own, so a failure here reaches the outer catch after the chooser
                // has started.
                com.facebook.internal.security.Analytics.logEvent(this.dialog.getString(R.string.MG_source) + "_share_" + LanguageManager.getSavedLanguage());
            }
        }
        catch (Exception e) {EvlezoApp.logError(e, "csh.ul_ID", null);}
    }
}
