package com.valtetor.hangman3.ui;

import android.view.View;

/**
 * Closes the owner's fragment without touching any of its views.
 */
public final class HintDismissListener implements View.OnClickListener
{
    public final DataMigrationButtonObserver owner;

    public HintDismissListener(DataMigrationButtonObserver caller)
    {
        owner = caller;
    }

    @Override
    public void onClick(View button)
    {
        android.support.v4.media.a.t();

        owner.fragment.dismiss();
    }
}
