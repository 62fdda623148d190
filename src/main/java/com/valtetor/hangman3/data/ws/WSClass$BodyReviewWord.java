/*
 * Wraps the "wrl" JSON array, which Gson decodes into WordReview elements.
 */
package com.valtetor.hangman3.data.ws;

import com.google.gson.annotations.SerializedName;

import model.WordReview;

public class WSClass$BodyReviewWord {
    @SerializedName("wrl")
    public WordReview[] wordReviewList;

    public WSClass$BodyReviewWord() {
    }
}
