package com.valtetor.hangman3.data.ws;

import k8.c_2;

import marker.ConstructorMarker;

/**
 * Reply whose body is a BodyLeague, stored under key "B" like the other Handshake subtypes.
 */
public class WSClass$League extends WSClass$Handshake {
    @c_2("B")
    private WSClass$BodyLeague bodyData;

    public WSClass$League(ConstructorMarker marker) {
        super(marker);
    }

    public WSClass$BodyLeague getBodyData() {
        return this.bodyData;
    }
}
