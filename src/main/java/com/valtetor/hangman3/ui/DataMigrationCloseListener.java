/*
 * Plays the click sound, then dismisses the fragment held by its DataMigrationButtonObserver
 * owner.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Closes the owner's fragment without touching any of its views.
 */
public final class DataMigrationCloseListener implements View.OnClickListener
{
    public final DataMigrationButtonObserver owner;

    public DataMigrationCloseListener(DataMigrationButtonObserver caller)
    {
        owner = caller;
    }

    @Override
    public void onClick(View button)
    {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();

        // The fragment is read from the owner on each click, not at construction, so it must be
        // set before the button is pressed.
        owner.fragment.dismiss();
    }
}
