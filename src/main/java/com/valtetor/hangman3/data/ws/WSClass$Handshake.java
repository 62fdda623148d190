/*
 * Base of the response wrappers: Gson fills an error code string and a header, and each subclass
 * adds its own body under "B".
 */
package com.valtetor.hangman3.data.ws;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSClass$Handshake {
    @Expose
    @SerializedName("ec")
    private String errorCode;
    @Expose
    @SerializedName("H")
    private WSClass$Header header;

    public WSClass$Handshake() {
    }

    /**
     * A null or empty code yields -10. Any other text goes through Integer.parseInt, which throws
     * NumberFormatException if the text is not a number.
     */
    public int getErrorCode() {
        String code = this.errorCode;
        return code != null && code.length() != 0 ? Integer.parseInt(this.errorCode) : -10;
    }

    public WSClass$Header getHeader() {
        return this.header;
    }

    /**
     * Expects an eight-digit date and a six-digit time joined by one space, read as GMT. A null
     * field turns into the text "null", which fails to parse, and any parse failure is logged and
     * returns 0.
     */
    public long getServerDateTimeMillis() {
        String serverDate = WSClass$Header.serverDateOf(this.header);
        String serverTime = WSClass$Header.serverTimeOf(this.header);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        long millis;
        try {
            millis = dateFormat.parse(serverDate + " " + serverTime).getTime();
        } catch (ParseException e) {
            Log.e("EvlezoTools", e.getMessage());
            millis = 0L;
        }

        return millis;
    }
}
