/*
 * Body of a CategoryResponse: Gson fills the hint counts and the prize from short keys, and the
 * prize title is the only string.
 */
package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;

/** Payload of a CategoryResponse. */
public final class MatchStats {
    @SerializedName("id") public int id;
    @SerializedName("hc") public int categoryHints;
    @SerializedName("hl") public int letterHints;
    @SerializedName("hb") public int bombHints;
    @SerializedName("pr") public int prize;
    @SerializedName("pt") public String prizeTitle;
}
