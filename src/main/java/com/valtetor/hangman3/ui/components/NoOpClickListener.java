/*
 * Ignores every click; setting it still makes the target view clickable.
 */
package com.valtetor.hangman3.ui.components;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // does nothing
    }
}
