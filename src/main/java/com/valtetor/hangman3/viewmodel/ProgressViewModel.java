package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.n;

/**
 * progress is given no initial value.
 */
public final class ProgressViewModel extends ViewModel {
    public final n<Integer> progress;

    public ProgressViewModel() {
        progress = new n<>();
    }
}
