/*
 * Receives BoardResponse answers for a GameViewModel on its sync slot. A successful HTTP response
 * marks the slot done, updates the session time, posts the resolved result code and may publish
 * the board. An unsuccessful response posts -20 and a transport failure posts -30.
 */
package com.valtetor.hangman3.viewmodel;

import com.valtetor.hangman3.data.webservice.BoardResponse;
import com.valtetor.hangman3.managers.WsApiFactory;
import com.valtetor.hangman3.tools.EvlezoApp;

public final class ScoreCallback implements retrofit2.Callback<BoardResponse> {
    public final GameViewModel viewModel;

    public ScoreCallback(GameViewModel viewModel) { this.viewModel = viewModel; }

    @Override
    public final void onResponse(retrofit2.Call<BoardResponse> call, retrofit2.Response<BoardResponse> response) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        gson.toJson(response.body());

        // The body is read without a null check once the HTTP status is successful.
        if (response.isSuccessful()) {
            viewModel.setState(GameViewModel.STATE_SYNC, GameViewModel.STATE_DONE);
            // Unlike the other callbacks, this one leaves the pending id untouched.
            EvlezoApp.getInstance().setSessionTime(response.body().getTimestamp());
            viewModel.resultLiveData.setValue(WsApiFactory.resolveResultCode(response.body().getErrorCode(),
                    response.body().getHeader()));

            // The result code is posted in every case, but the board is published only when the
            // error code is 0.
            if(response.body().getErrorCode() == 0)
                viewModel.dataLiveData.setValue(response.body());
        } else {
            // The body is not read on this path.
            viewModel.setState(GameViewModel.STATE_SYNC, GameViewModel.STATE_FAIL);
            viewModel.resultLiveData.setValue(-20);
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<BoardResponse> call, Throwable t) {
        // A transport failure marks the sync slot lost.
        viewModel.setState(GameViewModel.STATE_SYNC, GameViewModel.STATE_LOST);
        viewModel.resultLiveData.setValue(-30);
        t.getMessage();
    }
}
