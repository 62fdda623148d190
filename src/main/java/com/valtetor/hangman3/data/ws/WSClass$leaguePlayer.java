/*
 * One entry of the league's "ld" array; the score arrives as a string, not an int.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

public class WSClass$leaguePlayer {
    @SerializedName("id")
    public int playerId;
    @SerializedName("na")
    public String name;
    @SerializedName("sc")
    public String score;

    public WSClass$leaguePlayer() {
    }
}
