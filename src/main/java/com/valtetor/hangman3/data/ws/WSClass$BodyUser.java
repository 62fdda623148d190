/*
 * Holds a user body that Gson decodes from short JSON keys; with no declared constructor, Gson
 * builds it through the implicit no-argument one, and absent keys stay 0 or null.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

public class WSClass$BodyUser {
    @SerializedName("nu")
    public int userNumber;
    @SerializedName("se")
    public String seasonCode;
    @SerializedName("sh")
    public String seasonHash;
    @SerializedName("sn")
    public String seasonName;
    /**
     * The user id comes from "id" and the player id from "pi", whereas the player body binds "id"
     * to its player id.
     */
    @SerializedName("id")
    public int userId;
    @SerializedName("hl")
    public int hintLevel;
    @SerializedName("sc")
    public int score;
    @SerializedName("hc")
    public int hintCount;
    @SerializedName("hb")
    public int hintBonus;
    @SerializedName("pr")
    public int price;
    /**
     * Position and size arrive as separate plain ints; nothing here relates one to the other.
     */
    @SerializedName("lp")
    public int leaguePosition;
    @SerializedName("ls")
    public int leagueSize;
    @SerializedName("lt")
    public String leagueTitle;
    @SerializedName("pi")
    public int playerId;
    @SerializedName("lid")
    public int leagueId;
    @SerializedName("lsc")
    public int leagueScore;
    @SerializedName("leh1")
    public int leagueEndHint1;
    @SerializedName("leh2")
    public int leagueEndHint2;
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
}
