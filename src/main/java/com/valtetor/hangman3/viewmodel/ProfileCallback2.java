package com.valtetor.hangman3.viewmodel;

import com.valtetor.hangman3.data.webservice.CategoryResponse;
import com.valtetor.hangman3.data.webservice.MatchStats;
import com.valtetor.hangman3.managers.BillingManager;
import com.valtetor.hangman3.managers.WsApiFactory;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.tapjoy.w;

/**
 * ProfileCallback2 la clase actúa como una interfaz de devolución de llamada que gestiona los
 * resultados de una llamada de servicio web. Implementa {@link retrofit2.Callback}, lo que significa
 * que implementa métodos para gestionar tanto las respuestas como los errores de las solicitudes.
 * <p>
 * Detalla sus dos métodos principales:
 * <p>
 * - {@link ProfileCallback2#onFailure(retrofit2.Call, Throwable)}:
 * Es el método que se ejecuta cuando la solicitud falla. Publica el código de resultado -30.
 * <p>
 * - {@link ProfileCallback2#onResponse(retrofit2.Call, retrofit2.Response)}:
 * Es el método de respuesta de la llamada asincrónica. Publica el código de resultado o -20 si
 * la respuesta no fue exitosa.
 * <p>
 *
 * @see BillingManager
 */
public final class ProfileCallback2 implements retrofit2.Callback<CategoryResponse> {
    public final GameViewModel viewModel;

    public ProfileCallback2(GameViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * This mirrors GameCallback but uses state 5. The success path also stores stats and prize
     * data, and clears the purchase data.
     */
    @Override
    public final void onResponse(retrofit2.Call<CategoryResponse> call, retrofit2.Response<CategoryResponse> response) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        gson.toJson(response.body());
        int resultLive;
        if (response.isSuccessful()) {
            viewModel.setState(GameViewModel.STATE_PURCHASE, GameViewModel.STATE_DONE);
            MatchStats cr = response.body().getPayload();
            // The payload stats go to w, followed by the prize, before any code is published.
            w.setHintCounts(cr.categoryHints, cr.letterHints, cr.bombHints);
            w.applyMode(cr.prize);
            String nextToken = response.body().getPayload().prizeTitle;
            // guarda el estado del token siguiente con un valor de 3
            if (nextToken != null && nextToken.length() > 0) {
                BillingManager.saveTokenState(nextToken, 3);
            }
            // guarda el tiempo de inicio de la sesion
            EvlezoApp.getInstance().setSessionTime(response.body().getTimestamp());
            // limpia la orden de compra y el token de compra
            BillingManager.setOrderId(null);
            BillingManager.setPurchaseToken(null);
            resultLive = WsApiFactory.resolveResultCode(
                    response.body().getErrorCode(), response.body().getHeader()
            );
            // loadingLiveData receives TRUE only on the success path, after the result code has
            // been published. The other paths never touch it.
            viewModel.resultLiveData.setValue(resultLive);
            viewModel.loadingLiveData.setValue(Boolean.TRUE);
        } else {
            // The second value separates the outcomes: 20 for success, 30 for an unsuccessful
            // response, 40 for a failed request.
            viewModel.setState(GameViewModel.STATE_PURCHASE, GameViewModel.STATE_FAIL);
            // la respuesta del servidor no fue exitosa
            resultLive = -20;
            viewModel.resultLiveData.setValue(resultLive);
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<CategoryResponse> call, Throwable t) {
        viewModel.setState(GameViewModel.STATE_PURCHASE, GameViewModel.STATE_LOST);
        int resultLive = -30;
        viewModel.resultLiveData.setValue(resultLive);
        t.getMessage();
    }
}
