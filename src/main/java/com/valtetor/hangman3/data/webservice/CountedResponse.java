package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;
import com.valtetor.library.EvlezoTools;

/**
 * Response wrapper carrying a numeric code and a VersionInfo header, without payload.
 */
public final class CountedResponse {
    @SerializedName("ec") private String count;
    @SerializedName("H") private VersionInfo header;

    /**
     * A null or empty code gives -10. Non-numeric text throws NumberFormatException.
     */
    public final int getCount() {
        if (this.count == null || this.count.length() == 0) return -10;
        return Integer.parseInt(this.count);
    }

    public final VersionInfo getHeader() {
        return this.header;
    }

    /**
     * Needs a header: a null one throws NullPointerException inside VersionInfo's accessors.
     */
    public final long getTimestamp() {
        return EvlezoTools.parseTimestamp(VersionInfo.getStartDate(this.header),
                VersionInfo.getStartTime(this.header));
    }
}
