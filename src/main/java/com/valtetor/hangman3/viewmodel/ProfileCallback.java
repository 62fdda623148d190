package com.valtetor.hangman3.viewmodel;

import com.valtetor.hangman3.data.webservice.CountedResponse;
import com.valtetor.hangman3.managers.WsApiFactory;
import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Writes its outcome to slot 0 of the view model's states: 20 with a result code on success, 30
 * with -20 on a failed response, and 40 on a transport error.
 */
public final class ProfileCallback implements retrofit2.d<CountedResponse> {
    public final GameViewModel viewModel;

    public ProfileCallback(GameViewModel gvm) { this.viewModel = gvm; }

    @Override
    public final void a(retrofit2.r response) {
        com.google.gson.h gson = new com.google.gson.h();
        gson.f(response.b);

        if(response.a()) {
            viewModel.setState(0, 20);
            EvlezoApp.getInstance().setSessionTime(((CountedResponse) response.b).getTimestamp());
            EvlezoApp.setPendingId(((CountedResponse) response.b).getHeader().getPendingId());
            viewModel.resultLiveData.j(WsApiFactory.resolveResultCode(((CountedResponse) response.b).getCount(),
                    ((CountedResponse) response.b).getHeader()));
        } else {
            viewModel.setState(0, 30);
            viewModel.resultLiveData.j(-20);
        }
    }

    @Override
    public final void b(Throwable t) {
        // Unlike the other callbacks, it posts no result code on a transport error.
        viewModel.setState(0, 40);
        t.getMessage();
    }
}
