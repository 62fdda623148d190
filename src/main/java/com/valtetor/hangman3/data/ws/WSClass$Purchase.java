package com.valtetor.hangman3.data.ws;

import k8.c_2;

import marker.ConstructorMarker;

/**
 * Reply whose body is a BodyPurchase, stored under key "B" like the other Handshake subtypes.
 */
public class WSClass$Purchase extends WSClass$Handshake {
    @c_2("B")
    private WSClass$BodyPurchase bodyData;

    public WSClass$Purchase(ConstructorMarker marker) {
        super(marker);
    }

    public WSClass$BodyPurchase getBodyData() {
        return this.bodyData;
    }
}
