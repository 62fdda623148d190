/*
 * Header of every response holder, read by Gson from the keys npn, vc, sd and st. Its start date
 * and time strings feed each holder's getTimestamp.
 */
package com.valtetor.hangman3.data.webservice;

import com.google.gson.annotations.SerializedName;

/**
 * Response header with the new package name, version code and start date/time.
 */
public final class VersionInfo {
    @SerializedName("npn") private String newPackageName;
    @SerializedName("vc") private String versionCode;
    @SerializedName("sd") private String startDate;
    @SerializedName("st") private String startTime;

    public final String getVersion() {
        return this.versionCode;
    }

    /**
     * It is static and takes the instance, so a null info throws NullPointerException.
     */
    public static String getStartDate(VersionInfo info) {
        return info.startDate;
    }

    public static String getStartTime(VersionInfo info) {
        return info.startTime;
    }

    public final String getNewPackageName() {
        return this.newPackageName;
    }
}
