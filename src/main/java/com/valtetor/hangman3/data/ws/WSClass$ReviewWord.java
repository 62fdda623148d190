/*
 * Response wrapper that adds the word-review body under "B"; its only constructor takes a
 * DefaultConstructorMarker rather than no arguments.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class WSClass$ReviewWord extends WSClass$Handshake {
    @SerializedName("B")
    private WSClass$BodyReviewWord bodyData;

    public WSClass$ReviewWord(DefaultConstructorMarker marker) {
        super(marker);
    }

    public WSClass$BodyReviewWord getBodyData() {
        return this.bodyData;
    }
}
