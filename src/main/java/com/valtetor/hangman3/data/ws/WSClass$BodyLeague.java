package com.valtetor.hangman3.data.ws;

import k8.c_2;

public class WSClass$BodyLeague {
    /**
     * Key "se" holds an int season here, while the player and user bodies hold it as a String.
     */
    @c_2("se")
    public int season;
    @c_2("li")
    public int leagueId;
    @c_2("lv")
    public int level;
    @c_2("lz")
    public int zone;
    @c_2("ld")
    public WSClass$leaguePlayer[] leaguePlayers;
    @c_2("luv")
    public int userVotes;
    @c_2("lbz")
    public int leagueBonus;

    public WSClass$BodyLeague() {
    }
}
