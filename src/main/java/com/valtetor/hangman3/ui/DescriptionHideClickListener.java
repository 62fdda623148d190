/*
 * Click handler for the description view itself: a click while it is visible plays the click sound
 * and asks the playboard fragment to hide it.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

// Hides the category description when it is clicked while visible.
public final class DescriptionHideClickListener implements View.OnClickListener {
    public final PlayboardFragment fragment;

    public DescriptionHideClickListener(PlayboardFragment playboardFragment) {
        this.fragment = playboardFragment;
    }

    public final void onClick(View view) {
        // Clicks while the view is not visible are ignored, with no sound.
        if (view.getVisibility() == View.VISIBLE) {
            EvlezoApp.getInstance().getSoundPlayer().playClickSound();
            this.fragment.toggleCategoryDescription(false);
        }
    }
}
