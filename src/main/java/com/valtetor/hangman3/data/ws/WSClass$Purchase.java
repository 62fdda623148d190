/*
 * Response wrapper that adds the purchase body, read from the "B" key, to the inherited error code
 * and header.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

public class WSClass$Purchase extends WSClass$Handshake {
    @SerializedName("B")
    private WSClass$BodyPurchase bodyData;

    public WSClass$Purchase() {
        super();
    }

    public WSClass$BodyPurchase getBodyData() {
        return this.bodyData;
    }
}
