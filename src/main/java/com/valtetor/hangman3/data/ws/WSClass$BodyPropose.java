/*
 * Gson target for a proposal body: the word under "wo" plus two integer codes under "re" and "la".
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

public class WSClass$BodyPropose {
    @SerializedName("wo")
    public String word;
    @SerializedName("re")
    public int result;
    @SerializedName("la")
    public int leagueAction;

    public WSClass$BodyPropose() {
    }
}
