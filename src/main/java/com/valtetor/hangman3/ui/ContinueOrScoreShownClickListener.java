/*
 * Handles two game options dialog buttons, picked by the action code given at construction, and
 * plays a click sound for both. Action 0 sets dismissAction to 0, saves the keyboard settings and
 * closes the dialog. Any other value stores the negation of isFeatureEnabled() under a preference
 * key and posts that same value to the showTotalScore live data.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class ContinueOrScoreShownClickListener implements View.OnClickListener {

    public final int action;
    public final GameOptionsDialog dialog;

    public ContinueOrScoreShownClickListener(GameOptionsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                dialog.dismissAction = 0;
                dialog.viewModel.saveKeyboardSettings();
                dialog.dismiss();
                break;
            default:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                androidx.lifecycle.MutableLiveData<Boolean> enabledData = dialog.viewModel.showTotalScore;
                boolean tapjoyEnabled = !com.tapjoy.w.isFeatureEnabled();
                EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_UM_100", tapjoyEnabled);
                enabledData.setValue(tapjoyEnabled);
                break;
        }
    }
}
