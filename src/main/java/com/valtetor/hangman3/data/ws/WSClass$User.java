/*
 * Response wrapper for the user body under "B". Its field carries @Expose, so a Gson instance that
 * requires that annotation still reads it.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSClass$User extends WSClass$Handshake {
    @Expose
    @SerializedName("B")
    private WSClass$BodyUser bodyData;

    public WSClass$User() {
        super();
    }

    public WSClass$BodyUser getBodyData() {
        return this.bodyData;
    }
}
