/*
 * Holds a player body that Gson decodes from short JSON keys, each bound to one public field
 * through SerializedName; keys missing from the JSON leave ints at 0 and strings null.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

public class WSClass$BodyPlayer {
    @SerializedName("nn")
    public String nickName;
    @SerializedName("id")
    public int playerId;
    /**
     * Here "se" is read as a string, while the league body binds the same key to an int.
     */
    @SerializedName("se")
    public String seasonCode;
    @SerializedName("sh")
    public String seasonHash;
    @SerializedName("sn")
    public String seasonName;
    @SerializedName("sc")
    public int score;
    @SerializedName("lid")
    public int leagueId;
    @SerializedName("lsc")
    public int leagueScore;
    @SerializedName("lt")
    public String leagueTitle;
    @SerializedName("lesc")
    public int leagueEndScore;
    @SerializedName("lec")
    public int leagueEndCount;
    @SerializedName("lese")
    public String leagueEndSeason;
    @SerializedName("lesh")
    public String leagueEndHash;
    @SerializedName("lesn")
    public String leagueEndName;

    public WSClass$BodyPlayer() {
    }
}
