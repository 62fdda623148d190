/*
 * Holds a reply that Gson maps from the keys ec, H and B, with a RankingEntry as body. The getters
 * turn the string code into an int and the header's start date and time into a timestamp.
 */
package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;
import com.valtetor.library.EvlezoTools;

/**
 * Response wrapper with a header, a numeric code and a RankingEntry payload.
 */
public final class BoardResponse {
    @SerializedName("ec") private String errorCode;
    @SerializedName("H") private VersionInfo header;
    @SerializedName("B") private RankingEntry payload;

    public final int getErrorCode() {
        // A null or empty code gives -10, and any other value must parse as an int.
        if (this.errorCode == null || this.errorCode.length() == 0) return -10;
        return Integer.parseInt(this.errorCode);
    }

    public final RankingEntry getPayload() {
        return this.payload;
    }

    public final VersionInfo getHeader() {
        return this.header;
    }

    public final long getTimestamp() {
        return EvlezoTools.parseTimestamp(VersionInfo.getStartDate(this.header),
                VersionInfo.getStartTime(this.header));
    }
}
