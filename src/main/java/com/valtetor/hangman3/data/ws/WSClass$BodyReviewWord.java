package com.valtetor.hangman3.data.ws;

import k8.c_2;

import model.WordReview;

public class WSClass$BodyReviewWord {
    /**
     * No constructor fills this array, so it stays null unless set.
     */
    @c_2("wrl")
    public WordReview[] wordReviewList;

    public WSClass$BodyReviewWord() {
    }
}
