/*
 * Click handler that plays the click sound and flips the playboard category description, hiding it
 * when it is visible and showing it in every other state.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

// Shows or hides the category description on click.
public final class CategoryDescriptionToggle implements View.OnClickListener {
    public final PlayboardFragment fragment;

    public CategoryDescriptionToggle(PlayboardFragment playboardFragment) {
        this.fragment = playboardFragment;
    }

    public final void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        // Invisible and gone both count as hidden, so either state leads to showing the
        // description.
        if (this.fragment.getView().findViewById(R.id.playboard_tvCategoryDescription).getVisibility() == View.VISIBLE) {
            this.fragment.toggleCategoryDescription(false);
        } else {
            this.fragment.toggleCategoryDescription(true);
        }
    }
}
