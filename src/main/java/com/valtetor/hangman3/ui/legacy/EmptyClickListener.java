/*
 * Ignores every click; ConsentDialog sets it to make its root clickable.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // does nothing
    }
}
