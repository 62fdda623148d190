/*
 * Holds the state of a ranking lookup as LiveData: the fetched RankingEntry in result and a
 * loading flag, next to plain playerId and nickname fields.
 */
package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valtetor.hangman3.data.webservice.RankingEntry;

/**
 * Starts with loading false, playerId 0 and an empty nickname; result starts unset.
 */
public final class ConnectionViewModel extends ViewModel {
    public final MutableLiveData<RankingEntry> result;
    public final MutableLiveData<Boolean> loading;
    public int playerId;
    public String nickname;

    public ConnectionViewModel() {
        result = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        playerId = 0;
        nickname = "";

        // setValue must run on the main thread, so this view model has to be built there.
        loading.setValue(false);
    }
}
