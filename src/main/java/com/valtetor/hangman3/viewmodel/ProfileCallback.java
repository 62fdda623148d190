/*
 * Receives CountedResponse answers for a GameViewModel and records their outcome in slot 0 of its
 * states. A successful HTTP response marks the slot done, updates the session time and pending id
 * from the body, and posts the resolved result code. An unsuccessful one posts -20, while a
 * transport failure changes only the state.
 */
package com.valtetor.hangman3.viewmodel;

import com.valtetor.hangman3.data.webservice.CountedResponse;
import com.valtetor.hangman3.managers.WsApiFactory;
import com.valtetor.hangman3.tools.EvlezoApp;

public final class ProfileCallback implements retrofit2.Callback<CountedResponse> {
    public final GameViewModel viewModel;

    public ProfileCallback(GameViewModel viewModel) { this.viewModel = viewModel; }

    @Override
    public final void onResponse(retrofit2.Call<CountedResponse> call, retrofit2.Response<CountedResponse> response) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        gson.toJson(response.body());

        if(response.isSuccessful()) {
            // Slot 0 is the index that shares its value with STATE_READY, not one of the request
            // slots.
            viewModel.setState(0, GameViewModel.STATE_DONE);
            EvlezoApp.getInstance().setSessionTime(response.body().getTimestamp());
            EvlezoApp.setPendingId(response.body().getHeader().getNewPackageName());
            viewModel.resultLiveData.setValue(WsApiFactory.resolveResultCode(response.body().getErrorCode(),
                    response.body().getHeader()));
        } else {
            viewModel.setState(0, GameViewModel.STATE_FAIL);
            viewModel.resultLiveData.setValue(-20);
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<CountedResponse> call, Throwable t) {
        // Only the state changes here, and no result code is posted, so resultLiveData keeps its
        // previous value.
        viewModel.setState(0, GameViewModel.STATE_LOST);
        t.getMessage();
    }
}
