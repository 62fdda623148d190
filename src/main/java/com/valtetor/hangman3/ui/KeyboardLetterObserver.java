/*
 * Passes each letter played to the playboard keyboard, which disables the matching keys; the
 * keyboard view is looked up on every change, so the fragment's view must exist.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.ui.components.KeyboardView;

public final class KeyboardLetterObserver implements Observer<String> {
    public final PlayboardFragment fragment;

    public KeyboardLetterObserver(PlayboardFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onChanged(String letter) {
        KeyboardView keyboardView = fragment.getView().findViewById(R.id.playboard_keyboardView);
        keyboardView.disableKeys(letter);
    }
}
