/*
 * Handles the setup dialog's close and sign-in buttons: mode 0 sets result to RESULT_NONE and any
 * other mode sets RESULT_SIGNIN_PLAYGAMES, then it dismisses so SetupGameDialog.onDismiss can act.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class SetupActionListener implements View.OnClickListener {
    public final int mode;
    public final SetupGameDialog dialog;

    public SetupActionListener(SetupGameDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                // result must be set before dismiss, because onDismiss reads it.
                dialog.result = SetupGameDialog.RESULT_NONE;
                dialog.dismiss();
                break;
            default:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                dialog.result = SetupGameDialog.RESULT_SIGNIN_PLAYGAMES;
                dialog.dismiss();
                break;
        }
    }
}
