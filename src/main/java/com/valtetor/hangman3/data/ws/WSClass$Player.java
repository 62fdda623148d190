package com.valtetor.hangman3.data.ws;

import k8.c_2;

import marker.ConstructorMarker;

/**
 * Reply whose body is a BodyPlayer, stored under key "B" like the other Handshake subtypes.
 */
public class WSClass$Player extends WSClass$Handshake {
    @c_2("B")
    private WSClass$BodyPlayer bodyData;

    public WSClass$Player(ConstructorMarker marker) {
        super(marker);
    }

    public WSClass$BodyPlayer getBodyData() {
        return this.bodyData;
    }
}
