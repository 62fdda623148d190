package com.valtetor.hangman3.data.ws;

import k8.c_2;

import marker.ConstructorMarker;

/**
 * Reply whose body is a BodyPropose, stored under key "B" like the other Handshake subtypes.
 */
public class WSClass$Propose extends WSClass$Handshake {
    @c_2("B")
    private WSClass$BodyPropose bodyData;

    public WSClass$Propose(ConstructorMarker marker) {
        super(marker);
    }

    public WSClass$BodyPropose getBodyData() {
        return this.bodyData;
    }
}
