package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;

/** Payload of a BoardResponse. */
public final class RankingEntry {
    /**
     * Gson fills this through the short keys. A key missing from the reply leaves its int at 0 and
     * its String null, which looks the same as a real 0.
     */
    @SerializedName("id") public int id;
    @SerializedName("nn") public String name;
    @SerializedName("sc") public int score;
    @SerializedName("se") public String series;
    @SerializedName("sn") public String seriesName;
    @SerializedName("sh") public String seriesShort;
    @SerializedName("lid") public int levelId;
    @SerializedName("lsc") public int levelScore;
    @SerializedName("lt") public String levelTitle;
    @SerializedName("lesc") public int levelEndScore;
    @SerializedName("lec") public int levelEndCount;
    @SerializedName("lese") public String levelEndSeries;
    @SerializedName("lesn") public String levelEndSeriesName;
    @SerializedName("lesh") public String levelEndSeriesShort;
}
