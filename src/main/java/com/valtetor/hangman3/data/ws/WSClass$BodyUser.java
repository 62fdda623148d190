package com.valtetor.hangman3.data.ws;

import k8.c_2;

/**
 * Body of a user reply. Unlike BodyPlayer, key "id" maps to userId here and the player id moves to
 * key "pi". No constructor is declared, so Java supplies the default one.
 */
public class WSClass$BodyUser {
    @c_2("nu")
    public int userNumber;
    @c_2("se")
    public String seasonCode;
    @c_2("sh")
    public String seasonHash;
    @c_2("sn")
    public String seasonName;
    @c_2("id")
    public int userId;
    @c_2("hl")
    public int hintLevel;
    @c_2("sc")
    public int score;
    @c_2("hc")
    public int hintCount;
    @c_2("hb")
    public int hintBonus;
    @c_2("pr")
    public int price;
    @c_2("lp")
    public int leaguePosition;
    @c_2("ls")
    public int leagueSize;
    @c_2("lt")
    public String leagueTitle;
    @c_2("pi")
    public int playerId;
    @c_2("lid")
    public int leagueId;
    @c_2("lsc")
    public int leagueScore;
    @c_2("leh1")
    public int leagueEndHint1;
    @c_2("leh2")
    public int leagueEndHint2;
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
}
