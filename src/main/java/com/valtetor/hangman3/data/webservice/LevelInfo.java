package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;

/** Entry of the level list inside a LevelStatsResponse. */
public final class LevelInfo {
    /**
     * Unlike the other payloads, score arrives as a String; convert it before doing arithmetic.
     */
    @SerializedName("id") public int id;
    @SerializedName("na") public String name;
    @SerializedName("sc") public String score;
}
