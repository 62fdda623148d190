package com.valtetor.hangman3.ui;

import android.view.View;

// Click listener that does nothing.
public final class PlaceholderClickListener implements View.OnClickListener {
    /**
     * Setting this listener still makes the view clickable, so taps are consumed without effect.
     */
    public final void onClick(View view) {
    }
}
