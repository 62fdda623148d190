package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;

/** Payload of a LevelResponse. */
public final class LevelStatsResponse {
    /**
     * Keys absent from the reply leave the ints at 0 and levels null, so check levels before
     * iterating.
     */
    @SerializedName("lv") public int levelCount;
    @SerializedName("li") public int lives;
    @SerializedName("lbz") public int lastBadge;
    @SerializedName("lz") public int streak;
    @SerializedName("se") public int sessions;
    @SerializedName("luv") public int unlockedVariants;
    @SerializedName("ld") public LevelInfo[] levels;
}
