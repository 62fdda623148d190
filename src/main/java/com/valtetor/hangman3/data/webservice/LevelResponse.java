/*
 * Holds a reply that Gson maps from the keys ec, H and B, with a LevelStatsResponse body that
 * lists league players. The getters parse the code and turn the header's start strings into a
 * timestamp.
 */
package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;
import com.valtetor.library.EvlezoTools;

/**
 * Response wrapper with a header, a numeric code and a LevelStatsResponse payload.
 */
public final class LevelResponse {
    @SerializedName("ec") private String errorCode;
    @SerializedName("H") private VersionInfo header;
    @SerializedName("B") private LevelStatsResponse payload;

    public final int getErrorCode() {
        if (this.errorCode == null || this.errorCode.length() == 0) return -10;
        return Integer.parseInt(this.errorCode);
    }

    public final LevelStatsResponse getPayload() {
        return this.payload;
    }

    public final VersionInfo getHeader() {
        return this.header;
    }

    public final long getTimestamp() {
        // Fails with NullPointerException when the reply had no H key.
        return EvlezoTools.parseTimestamp(VersionInfo.getStartDate(this.header),
                VersionInfo.getStartTime(this.header));
    }
}
