/*
 * Holds a text string and a count as LiveData, both unset at start, plus a PendingState holder
 * whose pending flag starts false and pendingChance at -1.
 */
package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class WordViewModel extends ViewModel {
    public final MutableLiveData<String> text;
    public final MutableLiveData<Integer> count;

    public WordViewModel() {
        text = new MutableLiveData<>();
        new MutableLiveData<>();
        count = new MutableLiveData<>();
    }

    public static final class PendingState {
        public boolean pending = false;
        public int pendingChance = -1;
    }
}
