/*
 * Forwards each main-screen state to the fragment's view model through addValue, with no handling
 * of its own.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

public final class MainStateObserver implements Observer<Integer> {
    public final MainFragment fragment;

    public MainStateObserver(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Integer state) {
        fragment.viewModel.addValue(state);
    }
}
