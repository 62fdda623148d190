/*
 * Reacts to a true trigger by requesting the selected player's data from the web service, with at
 * most one request in flight at a time. It takes the rank view model and the player id from
 * PlayerFragment, sets slot 3 of the model's states to 10, and then enqueues the call, whose
 * response goes to a ScoreCallback built on that same model.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import com.valtetor.hangman3.managers.WsApiFactory;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.GameViewModel;
import com.valtetor.hangman3.viewmodel.ScoreCallback;

public final class PlayerDataRequestObserver implements Observer<Boolean> {

    public final PlayerFragment screen;

    public PlayerDataRequestObserver(final PlayerFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onChanged(Boolean trigger) {
        // Unboxing a null trigger throws a NullPointerException.
        if (trigger) {
            final GameViewModel vm = this.screen.rankViewModel;
            // The player id is read when the trigger fires, so the request carries the selection
            // at that moment.
            final int selectedPlayer = this.screen.viewModel.playerId;

            // State 10 at slot 3 marks a request in flight, so repeated triggers send nothing
            // more.
            if (vm.states[3].intValue() != 10) {
                // Mark the request state before sending it
                vm.setState(3, 10);
                // enqueue returns at once, and the response is handled later in ScoreCallback.
                WsApiFactory.createApiService()
                        .fetchPlayer(EvlezoApp.getInstance().getWsEndpoint(), EvlezoApp.getInstance().getAppId(), "qu",
                        com.tapjoy.w.getSaveData(),
                        String.valueOf(EvlezoApp.getInstance().getVersionCode()),
                        String.valueOf(com.tapjoy.w.getSaveFlag()),
                        String.valueOf(selectedPlayer))
                        .enqueue(new ScoreCallback(vm));
            }
        }
    }
}
