package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;

/** Payload of a DetailResponse. */
public final class MatchDetail {
    @SerializedName("id") public int id;
    @SerializedName("pi") public int playerId;
    @SerializedName("sc") public int score;
    @SerializedName("hc") public int hitCount;
    @SerializedName("hl") public int hitLetters;
    @SerializedName("hb") public int hitBonus;
    @SerializedName("pr") public int prize;
    @SerializedName("se") public String series;
    @SerializedName("sn") public String seriesName;
    @SerializedName("sh") public String seriesShort;
    @SerializedName("lid") public int levelId;
    @SerializedName("lp") public int levelPlayers;
    @SerializedName("ls") public int levelSeconds;
    @SerializedName("lsc") public int levelScore;
    @SerializedName("lt") public String levelTitle;
    @SerializedName("leh1") public int levelEndHits1;
    @SerializedName("leh2") public int levelEndHits2;
    @SerializedName("lesc") public int levelEndScore;
    @SerializedName("lec") public int levelEndCount;
    @SerializedName("lese") public String levelEndSeries;
    @SerializedName("lesn") public String levelEndSeriesName;
    @SerializedName("lesh") public String levelEndSeriesShort;
    @SerializedName("nu") public int number;
}
