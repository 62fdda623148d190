package com.valtetor.hangman3.viewmodel;

import com.valtetor.hangman3.data.webservice.BoardResponse;
import com.valtetor.hangman3.managers.WsApiFactory;
import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Writes its outcome to the STATE_SYNC slot, the same one fetchLeaderboard checks. Finishing here
 * therefore also lets a new leaderboard fetch start.
 */
public final class ScoreCallback implements retrofit2.d<BoardResponse> {
    public final GameViewModel viewModel;

    public ScoreCallback(GameViewModel gvm) { this.viewModel = gvm; }

    @Override
    public final void a(retrofit2.r response) {
        com.google.gson.h gson = new com.google.gson.h();
        gson.f(response.b);

        if (response.a()) {
            viewModel.setState(GameViewModel.STATE_SYNC, GameViewModel.STATE_DONE);
            EvlezoApp.getInstance().setSessionTime(((BoardResponse) response.b).getTimestamp());
            viewModel.resultLiveData.j(WsApiFactory.resolveResultCode(((BoardResponse) response.b).getCount(),
                    ((BoardResponse) response.b).getHeader()));

            // The result code is posted in every case, but the board is published only when count
            // is 0.
            if(((BoardResponse) response.b).getCount() == 0)
                viewModel.dataLiveData.j((BoardResponse) response.b);
        } else {
            viewModel.setState(GameViewModel.STATE_SYNC, GameViewModel.STATE_FAIL);
            viewModel.resultLiveData.j(-20);
        }
    }

    @Override
    public final void b(Throwable t) {
        // A transport error posts -30, while a failed response posts -20.
        viewModel.setState(GameViewModel.STATE_SYNC, GameViewModel.STATE_LOST);
        viewModel.resultLiveData.j(-30);
        t.getMessage();
    }
}
