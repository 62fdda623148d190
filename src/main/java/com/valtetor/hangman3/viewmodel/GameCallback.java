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
 *     <li>{@link #a(retrofit2.r)}</li>
 *     <li>{@link #b(Throwable)}</li>
 * </ul>
 * <p>
 * - {@link GameCallback#a(retrofit2.r)}: Es el método de respuesta de la llamada asincrónica.
 * Publica el código de resultado o -20 si la respuesta no fue exitosa.
 * <p>
 * - {@link GameCallback#b(Throwable)}: Es el método que se ejecuta cuando la solicitud falla.
 * Publica el código de resultado -30.
 */
public final class GameCallback implements retrofit2.d<CountedResponse> {
    public final GameViewModel viewModel;

    /**
     * The callback keeps this view model and publishes every outcome to it.
     */
    public GameCallback(GameViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a(retrofit2.r<CountedResponse> response) {
        com.google.gson.h gson = new com.google.gson.h();
        gson.f(response.b);
        EvlezoApp app = EvlezoApp.instance;
        int resultLive;
        // Each outcome calls setState with 4 and then a second value: 20 for a successful
        // response, 30 for an unsuccessful one, and 40 for a failed request. Exactly one code is
        // published on resultLiveData.
        if (response.a()) {
            viewModel.setState(4, 20);
            // guarda el tiempo de inicio de la sesion
            EvlezoApp.getInstance().setSessionTime(response.b.getTimestamp());
            CountedResponse result = response.b;
            // The session time is stored before the code is published.
            resultLive = WsApiFactory.resolveResultCode(result.getCount(), result.getHeader());
            viewModel.resultLiveData.j(resultLive);
        } else {
            viewModel.setState(4, 30);
            // la respuesta del servidor no fue exitosa
            resultLive = -20;
            viewModel.resultLiveData.j(resultLive);
        }
    }

    @Override
    public final void b(Throwable t) {
        viewModel.setState(4, 40);
        // -30 marks a request that failed, while -20 marks a response that came back unsuccessful.
        int resultLive = -30;
        viewModel.resultLiveData.j(resultLive);
        t.getMessage();
        EvlezoApp app = EvlezoApp.instance;
    }
}
