/*
 * Body of a BoardResponse, filled by Gson from short keys. Absent keys leave ints at 0 and strings
 * null.
 */
package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;

/** Payload of a BoardResponse. */
public final class RankingEntry {
    @SerializedName("id") public int id;
    /**
     * The name here comes from key nn, not na as in LevelInfo.
     */
    @SerializedName("nn") public String name;
    @SerializedName("sc") public int score;
    /**
     * The stats per difficulty stay as raw strings.
     */
    @SerializedName("se") public String easyStats;
    @SerializedName("sn") public String normalStats;
    @SerializedName("sh") public String hardStats;
    @SerializedName("lid") public int leagueId;
    @SerializedName("lsc") public int leagueScore;
    @SerializedName("lt") public String trophies;
    @SerializedName("lesc") public int legacyScore;
    @SerializedName("lec") public int legacyCoins;
    @SerializedName("lese") public String legacyEasyStats;
    @SerializedName("lesn") public String legacyNormalStats;
    @SerializedName("lesh") public String legacyHardStats;
}
