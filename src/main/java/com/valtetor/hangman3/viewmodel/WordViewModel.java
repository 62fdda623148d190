package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.n;

public final class WordViewModel extends ViewModel {
    public final n<String> text;
    public final n<Integer> count;

    public WordViewModel() {
        text = new n<>();
        new n<>();
        count = new n<>();
    }

    /**
     * Plain public fields with defaults false and -1; StateTypeToken targets this type for Gson.
     */
    public static final class PendingState {
        public boolean pending = false;
        public int pendingChance = -1;
    }
}
