/*
 * Click handler for the close button of LanguageDialog. It plays the click sound and then
 * dismisses the dialog, whose onDestroyView applies any language change.
 */
package com.valtetor.hangman3.ui.legacy;

import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * This class is responsible for dismissing the LanguageDialog
 */
public final class LanguageCloseListener implements View.OnClickListener
{
    public final LanguageDialog dialog;

    public LanguageCloseListener(LanguageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        dialog.dismiss();
    }
}
