/*
 * Body of a DetailResponse, which Gson fills field by field from short keys. Keys absent from the
 * reply leave ints at 0 and strings null.
 */
package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;

/** Payload of a DetailResponse. */
public final class MatchDetail {
    @SerializedName("id") public int id;
    @SerializedName("pi") public int playerId;
    @SerializedName("sc") public int score;
    @SerializedName("hc") public int categoryHints;
    @SerializedName("hl") public int letterHints;
    @SerializedName("hb") public int bombHints;
    @SerializedName("pr") public int prize;
    /**
     * The per-difficulty stats arrive as strings, not numbers, and are kept unparsed here.
     */
    @SerializedName("se") public String easyStats;
    @SerializedName("sn") public String normalStats;
    @SerializedName("sh") public String hardStats;
    @SerializedName("lid") public int leagueId;
    @SerializedName("lp") public int leaguePosition;
    @SerializedName("ls") public int season;
    @SerializedName("lsc") public int leagueScore;
    @SerializedName("lt") public String trophies;
    /**
     * The keys from leh1 to lesh form a separate block of counts and stats strings, read the same
     * way as the fields above.
     */
    @SerializedName("leh1") public int legacyHits1;
    @SerializedName("leh2") public int legacyHits2;
    @SerializedName("lesc") public int legacyScore;
    @SerializedName("lec") public int legacyCoins;
    @SerializedName("lese") public String legacyEasyStats;
    @SerializedName("lesn") public String legacyNormalStats;
    @SerializedName("lesh") public String legacyHardStats;
    @SerializedName("nu") public int number;
}
