package com.valtetor.hangman3.data.ws;

import k8.c_2;

/**
 * Body of a player reply. The lese/lesh/lesn fields mirror the se/sh/sn code, hash and name trio,
 * with the same types.
 */
public class WSClass$BodyPlayer {
    @c_2("nn")
    public String nickName;
    @c_2("id")
    public int playerId;
    @c_2("se")
    public String seasonCode;
    @c_2("sh")
    public String seasonHash;
    @c_2("sn")
    public String seasonName;
    @c_2("sc")
    public int score;
    @c_2("lid")
    public int leagueId;
    @c_2("lsc")
    public int leagueScore;
    @c_2("lt")
    public String leagueTitle;
    @c_2("lesc")
    public int leagueEndScore;
    @c_2("lec")
    public int leagueEndCount;
    @c_2("lese")
    public String leagueEndSeason;
    @c_2("lesh")
    public String leagueEndHash;
    @c_2("lesn")
    public String leagueEndName;

    public WSClass$BodyPlayer() {
    }
}
