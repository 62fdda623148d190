package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.n;

import com.valtetor.hangman3.data.webservice.RankingEntry;

/**
 * Starts with loading false, state 0 and an empty message; result starts unset.
 */
public final class ConnectionViewModel extends ViewModel {
    public final n<RankingEntry> result;
    public final n<Boolean> loading;
    public int state;
    public String message;

    public ConnectionViewModel() {
        result = new n<>();
        loading = new n<>();
        state = 0;
        message = "";

        loading.j(false);
    }
}
