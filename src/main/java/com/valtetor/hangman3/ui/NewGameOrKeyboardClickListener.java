/*
 * Handles two game options dialog buttons, chosen by the action code, each starting with a click
 * sound. Action 0 stores the selected difficulty only when it is 1 to 3, logging an error
 * otherwise. It then sets dismissAction to 2, saves the keyboard settings and dismisses. Any other
 * action steps the keyboard view model's state through its framed and layout values.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.KeyboardViewModel;

public final class NewGameOrKeyboardClickListener implements View.OnClickListener {

    public final int action;
    public final GameOptionsDialog dialog;

    public NewGameOrKeyboardClickListener(GameOptionsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                // intValue() throws if the live data holds no value yet.
                int difficulty = dialog.viewModel.difficulty.getValue().intValue();
                if (difficulty >= 1 && difficulty <= 3) {
                    EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_005", difficulty);
                } else {
                    EvlezoApp.logError(new Exception("UserMg-Invalid_Difficulty"), "csh.m_UM", null);
                }
                // Set before dismissing, so the value is already in place when dismiss() runs.
                dialog.dismissAction = 2;
                dialog.viewModel.saveKeyboardSettings();
                dialog.dismiss();
                break;
            default:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                KeyboardViewModel keyboardViewModel = dialog.viewModel;
                KeyboardViewModel.KeyboardState keyboardState = keyboardViewModel.state.getValue();
                // Each layout takes two clicks: inactive to active, then back to inactive with the
                // next layout. With layoutCount 3, layout 2 wraps to 0.
                if (keyboardState.framed) {
                    keyboardState.framed = false;
                    keyboardState.layout++;
                    if (keyboardState.layout >= keyboardViewModel.layoutCount) {
                        keyboardState.layout = 0;
                    }
                } else {
                    keyboardState.framed = true;
                }
                // The same object is mutated and set back; setValue still notifies observers
                // although the reference is unchanged.
                keyboardViewModel.state.setValue(keyboardState);
                break;
        }
    }
}
