/*
 * Handles two buttons of the game options dialog, chosen by mode. Mode 0 closes the dialog, and
 * any other mode toggles sound. Both paths play the click sound first. The toggle reads the cached
 * static flag and loads it from preferences on first use. It then writes the inverted value to
 * preferences and to the cache before refreshing the dialog's sound icon.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import com.valtetor.hangman3.managers.SoundPlayer;
import com.valtetor.hangman3.tools.EvlezoApp;

public final class CloseOrSoundClickListener implements View.OnClickListener {
    public final int mode;
    public final GameOptionsDialog dialog;

    public CloseOrSoundClickListener(GameOptionsDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                // Records action 0 on the dialog before dismiss() runs, so the dismissal carries
                // it.
                dialog.dismissAction = 0;
                dialog.dismiss();
                break;

            default:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                // The cached flag may still be null here; the stored preference, defaulting to
                // true, fills it so the negation below does not unbox null.
                if (SoundPlayer.soundEnabled == null) {
                    SoundPlayer.soundEnabled = EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_SM_001", true);
                }
                boolean sound = !SoundPlayer.soundEnabled;
                EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_SM_001", sound);
                SoundPlayer.soundEnabled = sound;
                dialog.updateSoundIcon();
                break;
        }
    }
}
