/*
 * Gson maps the short JSON keys of a league body onto these public fields, including a league
 * player array under "ld"; absent keys leave ints at 0 and the array null.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

public class WSClass$BodyLeague {
    @SerializedName("se")
    public int season;
    @SerializedName("li")
    public int leagueId;
    @SerializedName("lv")
    public int level;
    @SerializedName("lz")
    public int zone;
    @SerializedName("ld")
    public WSClass$leaguePlayer[] leaguePlayers;
    @SerializedName("luv")
    public int userVotes;
    @SerializedName("lbz")
    public int leagueBonus;

    public WSClass$BodyLeague() {
    }
}
