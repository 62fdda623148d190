/*
 * Holds a reply that Gson maps from the keys ec, H and B, with a MatchStats body. The getters
 * expose the parsed code, the body, the header and a timestamp built from the header.
 */
package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;
import com.valtetor.library.EvlezoTools;

/**
 * Response wrapper with a header, a numeric code and a MatchStats payload.
 */
public final class CategoryResponse {
    @SerializedName("ec") private String errorCode;
    @SerializedName("H") private VersionInfo header;
    @SerializedName("B") private MatchStats payload;

    public final int getErrorCode() {
        if (this.errorCode == null || this.errorCode.length() == 0) return -10;
        return Integer.parseInt(this.errorCode);
    }

    public final MatchStats getPayload() {
        return this.payload;
    }

    public final VersionInfo getHeader() {
        return this.header;
    }

    public final long getTimestamp() {
        // The header must not be null, because getStartDate and getStartTime read its fields
        // directly.
        return EvlezoTools.parseTimestamp(VersionInfo.getStartDate(this.header),
                VersionInfo.getStartTime(this.header));
    }
}
