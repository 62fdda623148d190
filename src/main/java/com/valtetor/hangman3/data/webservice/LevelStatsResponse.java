package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;

/** Payload of a LevelResponse. */
public final class LevelStatsResponse {
    /**
     * Keys absent from the reply leave the ints at 0 and players null, so check players before
     * iterating.
     */
    @SerializedName("lv") public int levelCount;
    @SerializedName("li") public int leagueId;
    @SerializedName("lbz") public int lastBadge;
    @SerializedName("lz") public int streak;
    @SerializedName("se") public int season;
    @SerializedName("luv") public int unlockedVariants;
    @SerializedName("ld") public LevelInfo[] players;
}
