package com.valtetor.hangman3.data.ws;

import k8.c_2;

public class WSClass$leaguePlayer {
    @c_2("id")
    public int playerId;
    @c_2("na")
    public String name;
    /**
     * Score is a String here, unlike the int scores in the other bodies.
     */
    @c_2("sc")
    public String score;

    public WSClass$leaguePlayer() {
    }
}
