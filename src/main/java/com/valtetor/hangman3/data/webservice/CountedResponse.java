/*
 * Holds a reply that Gson maps from the keys ec and H only, for calls whose answer carries no
 * body. The code and the timestamp are derived the same way as in the other response holders.
 */
package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;
import com.valtetor.library.EvlezoTools;

/**
 * Response wrapper carrying a numeric code and a VersionInfo header, without payload.
 */
public final class CountedResponse {
    @SerializedName("ec") private String errorCode;
    @SerializedName("H") private VersionInfo header;

    public final int getErrorCode() {
        // A missing code becomes -10.
        if (this.errorCode == null || this.errorCode.length() == 0) return -10;
        return Integer.parseInt(this.errorCode);
    }

    public final VersionInfo getHeader() {
        return this.header;
    }

    public final long getTimestamp() {
        return EvlezoTools.parseTimestamp(VersionInfo.getStartDate(this.header),
                VersionInfo.getStartTime(this.header));
    }
}
