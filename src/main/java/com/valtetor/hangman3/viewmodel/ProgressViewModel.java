/*
 * Exposes one progress integer as LiveData; it starts unset, so observers get nothing until a
 * value is set.
 */
package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ProgressViewModel extends ViewModel {
    public final MutableLiveData<Integer> progress;

    public ProgressViewModel() {
        progress = new MutableLiveData<>();
    }
}
