/*
 * Mirrors a Boolean LiveData onto the hint-bomb button background. True disables it and false
 * enables it, and a null value counts as false, so the button stays enabled.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

public final class HintBombEnabledObserver implements Observer<Boolean> {
    public final PlayboardFragment gameFragment;

    public HintBombEnabledObserver(final PlayboardFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public final void onChanged(Boolean value) {
        if (value == null) {
            value = false;
        }

        // The view is looked up on each change, so the fragment's view must exist whenever this
        // observer is called.
        this.gameFragment.getView().findViewById(R.id.playboard_btn_hint_bomb_bg).setEnabled(!value);
    }
}
