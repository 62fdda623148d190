/*
 * Response wrapper that adds the player body, read from the "B" key, to the inherited error code
 * and header.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

public class WSClass$Player extends WSClass$Handshake {
    @SerializedName("B")
    private WSClass$BodyPlayer bodyData;

    public WSClass$Player() {
        super();
    }

    public WSClass$BodyPlayer getBodyData() {
        return this.bodyData;
    }
}
