/*
 * Holds a reply that Gson maps from the keys ec, H and B, with a MatchDetail body. getErrorCode
 * and getTimestamp derive an int and a long from the string fields.
 */
package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;
import com.valtetor.library.EvlezoTools;

/**
 * Response wrapper with a header, a numeric code and a MatchDetail payload.
 */
public final class DetailResponse {
    @SerializedName("ec") private String errorCode;
    @SerializedName("H") private VersionInfo header;
    @SerializedName("B") private MatchDetail payload;

    public final int getErrorCode() {
        // A reply without ec, or with an empty one, reports -10 instead of failing to parse.
        if (this.errorCode == null || this.errorCode.length() == 0) return -10;
        return Integer.parseInt(this.errorCode);
    }

    public final MatchDetail getPayload() {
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
