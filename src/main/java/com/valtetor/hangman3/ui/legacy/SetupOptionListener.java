/*
 * Handles the setup dialog's language and sync buttons: mode 0 stores RESULT_LANGUAGE and any
 * other mode RESULT_FORCE_SYNC, then it dismisses, and SetupGameDialog.onDismiss opens the
 * language dialog or uploads user data.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class SetupOptionListener implements View.OnClickListener {
    public final int mode;
    public final SetupGameDialog dialog;

    public SetupOptionListener(SetupGameDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                // result must be set before dismiss, because onDismiss reads it.
                dialog.result = SetupGameDialog.RESULT_LANGUAGE;
                dialog.dismiss();
                break;
            default:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                dialog.result = SetupGameDialog.RESULT_FORCE_SYNC;
                dialog.dismiss();
                break;
        }
    }
}
