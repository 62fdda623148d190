package com.facebook.login;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.ReloadHintDialog;

/**
 * A merged click listener of the game; the case number picks the job.
 * 1: ReloadHintDialog's close button.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public DialogCloseListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                ((ReloadHintDialog) owner).dismiss();
                break;
            default:
                break;
        }
    }
}
