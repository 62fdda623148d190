package com.valtetor.hangman3.viewmodel;

import com.valtetor.hangman3.data.webservice.CountedResponse;
import com.valtetor.hangman3.managers.WsApiFactory;
import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * GameCallback es una clase de callback que se utiliza en las llamadas asíncronas de la clase
 * {@link GameViewModel}.
 * <p>
 * La interfaz requiere agregar 2 métodos:
 * <ul>
 *     <li>{@link #onResponse(retrofit2.Call, retrofit2.Response)}</li>
 *     <li>{@link #onFailure(retrofit2.Call, Throwable)}</li>
 * </ul>
 * <p>
 * - {@link GameCallback#onResponse(retrofit2.Call, retrofit2.Response)}: Es el método de respuesta de la llamada asincrónica.
 * Publica el código de resultado o -20 si la respuesta no fue exitosa.
 * <p>
 * - {@link GameCallback#onFailure(retrofit2.Call, Throwable)}: Es el método que se ejecuta cuando la solicitud falla.
 * Publica el código de resultado -30.
 */
public final class GameCallback implements retrofit2.Callback<CountedResponse> {
    public final GameViewModel viewModel;

    /**
     * The callback keeps this view model and publishes every outcome to it.
     */
    public GameCallback(GameViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(retrofit2.Call<CountedResponse> call, retrofit2.Response<CountedResponse> response) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        gson.toJson(response.body());
        // Each outcome sets the STATE_SAVE slot: STATE_DONE for a successful response, STATE_FAIL
        // for an unsuccessful one, and STATE_LOST for a failed request. Exactly one code is
        // published on resultLiveData.
        if (response.isSuccessful()) {
            viewModel.setState(GameViewModel.STATE_SAVE, GameViewModel.STATE_DONE);
            // guarda el tiempo de inicio de la sesion
            EvlezoApp.getInstance().setSessionTime(response.body().getTimestamp());
            CountedResponse result = response.body();
            // The session time is stored before the code is published.
            viewModel.resultLiveData.setValue(WsApiFactory.resolveResultCode(result.getErrorCode(),
                    result.getHeader()));
        } else {
            viewModel.setState(GameViewModel.STATE_SAVE, GameViewModel.STATE_FAIL);
            // la respuesta del servidor no fue exitosa
            viewModel.resultLiveData.setValue(-20);
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<CountedResponse> call, Throwable t) {
        viewModel.setState(GameViewModel.STATE_SAVE, GameViewModel.STATE_LOST);
        // -30 marks a request that failed, while -20 marks a response that came back unsuccessful.
        viewModel.resultLiveData.setValue(-30);
        t.getMessage();
    }
}
