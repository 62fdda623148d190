package com.valtetor.hangman3.data.ws;

import k8.c_2;

import marker.ConstructorMarker;

/**
 * Reply whose body is a BodyReviewWord, stored under key "B" like the other Handshake subtypes.
 */
public class WSClass$ReviewWord extends WSClass$Handshake {
    @c_2("B")
    private WSClass$BodyReviewWord bodyData;

    public WSClass$ReviewWord(ConstructorMarker marker) {
        super(marker);
    }

    public WSClass$BodyReviewWord getBodyData() {
        return this.bodyData;
    }
}
