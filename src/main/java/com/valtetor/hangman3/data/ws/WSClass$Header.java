/*
 * Header that Gson reads from JSON, holding a version code, a package name, and the server's date
 * and time as strings. The static serverDateOf and serverTimeOf read the private fields of a given
 * header, and Handshake uses them to build its timestamp.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSClass$Header {
    @Expose
    @SerializedName("vc")
    private String versionCodeRelease;
    @Expose
    @SerializedName("npn")
    private String newPackageName;
    @Expose
    @SerializedName("st")
    private String serverTime;
    @Expose
    @SerializedName("sd")
    private String serverDate;

    public WSClass$Header() {
    }

    public static String serverDateOf(WSClass$Header header) {
        return header.serverDate;
    }

    public static String serverTimeOf(WSClass$Header header) {
        return header.serverTime;
    }

    public String getNewPackageName() {
        return this.newPackageName;
    }

    public String getServerDate() {
        return this.serverDate;
    }

    public String getServerTime() {
        return this.serverTime;
    }

    public String getVersionCodeRelease() {
        return this.versionCodeRelease;
    }
}
