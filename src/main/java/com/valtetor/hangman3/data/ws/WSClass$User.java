package com.valtetor.hangman3.data.ws;

import k8.a_2;
import k8.c_2;

import marker.ConstructorMarker;

public class WSClass$User extends WSClass$Handshake {
    @a_2
    @c_2("B")
    private WSClass$BodyUser bodyData;

    public WSClass$User(ConstructorMarker marker) {
        super(marker);
    }

    public WSClass$BodyUser getBodyData() {
        return this.bodyData;
    }
}
