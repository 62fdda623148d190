/*
 * Handles the setup dialog's info and color theme buttons. Mode 0 stores RESULT_GAME_INFO and
 * dismisses; any other mode moves the theme to the next value, saves and applies it, and refreshes
 * the open dialog.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class SetupInfoListener implements View.OnClickListener {
    public final int mode;
    public final SetupGameDialog dialog;

    public SetupInfoListener(SetupGameDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                dialog.result = SetupGameDialog.RESULT_GAME_INFO;
                dialog.dismiss();
                break;
            default:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                int colorTheme = com.facebook.appevents.aam.ThemeAndDailyPrize.getTheme();
                // The theme cycles in order: 0 becomes 1, 1 becomes 2, and 2 goes back to 0.
                colorTheme = colorTheme == 2 ? 0 : colorTheme + 1;
                if (colorTheme == 0 || colorTheme == 1 || colorTheme == 2)
                    EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_TM_001", colorTheme);
                com.facebook.appevents.aam.ThemeAndDailyPrize.applyTheme();
                // The dialog stays open in this mode, so refreshUi redraws the theme label.
                dialog.refreshUi();
                break;
        }
    }
}
