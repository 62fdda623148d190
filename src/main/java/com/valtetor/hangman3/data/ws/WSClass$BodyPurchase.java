/*
 * Gson target for a purchase body; the product type arrives as a string under "pt", and the id,
 * hint fields and price arrive as integers.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

public class WSClass$BodyPurchase {
    @SerializedName("id")
    public int purchaseId;
    @SerializedName("pt")
    public String productType;
    @SerializedName("hl")
    public int hintLevel;
    @SerializedName("hb")
    public int hintBonus;
    @SerializedName("hc")
    public int hintCount;
    @SerializedName("pr")
    public int price;

    public WSClass$BodyPurchase() {
    }
}
