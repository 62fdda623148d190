/*
 * Response wrapper that adds the league body, read from the "B" key, to the inherited error code
 * and header.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

public class WSClass$League extends WSClass$Handshake {
    @SerializedName("B")
    private WSClass$BodyLeague bodyData;

    public WSClass$League() {
        super();
    }

    public WSClass$BodyLeague getBodyData() {
        return this.bodyData;
    }
}
