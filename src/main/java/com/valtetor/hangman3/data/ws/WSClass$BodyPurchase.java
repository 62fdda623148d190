package com.valtetor.hangman3.data.ws;

import k8.c_2;

/**
 * Body of a purchase reply, read through WSClass$Purchase.getBodyData().
 */
public class WSClass$BodyPurchase {
    @c_2("id")
    public int purchaseId;
    @c_2("pt")
    public String productType;
    @c_2("hl")
    public int hintLevel;
    @c_2("hb")
    public int hintBonus;
    @c_2("hc")
    public int hintCount;
    @c_2("pr")
    public int price;

    public WSClass$BodyPurchase() {
    }
}
