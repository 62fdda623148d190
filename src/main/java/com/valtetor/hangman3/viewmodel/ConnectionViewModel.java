package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valtetor.hangman3.data.webservice.RankingEntry;

/**
 * Starts with loading false, state 0 and an empty message; result starts unset.
 */
public final class ConnectionViewModel extends ViewModel {
    public final MutableLiveData<RankingEntry> result;
    public final MutableLiveData<Boolean> loading;
    public int state;
    public String message;

    public ConnectionViewModel() {
        result = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        state = 0;
        message = "";

        loading.setValue(false);
    }
}
