package com.valtetor.hangman3.data.ws;

import k8.a_2;
import k8.c_2;

import marker.ConstructorMarker;

/**
 * Reply header holding the server's date and time as separate strings.
 */
public class WSClass$Header {
    @a_2
    @c_2("vc")
    private String versionCodeRelease;
    @a_2
    @c_2("npn")
    private String newPackageName;
    @a_2
    @c_2("st")
    private String serverTime;
    @a_2
    @c_2("sd")
    private String serverDate;

    public WSClass$Header(ConstructorMarker marker) {
    }

    /**
     * These static accessors take the header as an argument. Handshake uses them to read the raw
     * fields before parsing them as yyyyMMdd and HHmmss.
     */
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
