package com.valtetor.hangman3.data.ws;

import k8.c_2;

/**
 * Body of a propose reply, read through WSClass$Propose.getBodyData().
 */
public class WSClass$BodyPropose {
    @c_2("wo")
    public String word;
    @c_2("re")
    public int result;
    @c_2("la")
    public int leagueAction;

    public WSClass$BodyPropose() {
    }
}
