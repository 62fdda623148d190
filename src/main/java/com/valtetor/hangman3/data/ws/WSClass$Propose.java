/*
 * Response wrapper that adds the proposal body, read from the "B" key, to the inherited error code
 * and header.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

public class WSClass$Propose extends WSClass$Handshake {
    @SerializedName("B")
    private WSClass$BodyPropose bodyData;

    public WSClass$Propose() {
        super();
    }

    public WSClass$BodyPropose getBodyData() {
        return this.bodyData;
    }
}
