/*
 * Opens the app's store listing when the user presses button 1 of a YesNoOkDialog. It tries the
 * market: scheme first and the Play Store web page second.
 */
package com.valtetor.hangman3;

import android.content.Intent;
import android.net.Uri;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.legacy.YesNoOkDialog;

public final class OpenStoreListener implements YesNoOkDialog.ResultCallback {
    public final MainActivity activity;

    public OpenStoreListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onResult(int buttonPressed) {
        if(buttonPressed == 1){
            Intent intent = null;
            try {
                final Uri marketUri = Uri.parse("market://details?id=" + (EvlezoApp.getInstance().getAppPackageName()));
                intent = new Intent(Intent.ACTION_VIEW,marketUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception ex) {
                //Fall back to the store web page
                try {
                    // The same intent is reused with only its data replaced, so the action and
                    // flags carry over. If neither URI can be opened, the failure is only logged.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + (EvlezoApp.getInstance().getAppPackageName())));
                    activity.startActivity(intent);
                } catch (Exception ex2) {
                    EvlezoApp.logError(ex2, "csh.MA", null);
                }
            }
        }
    }
}
