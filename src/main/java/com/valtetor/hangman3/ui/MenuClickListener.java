/*
 * Click handler for two menu buttons of the main screen, chosen by the type index. Type 0 shows
 * SetupGameDialog through MainActivity, and any other type asks Play Games for the achievements
 * intent. Both play the click sound first.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import com.google.android.gms.games.PlayGames;
import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.legacy.SetupGameDialog;

public final class MenuClickListener implements View.OnClickListener
{
    public final int type;
    public final MainFragment owner;

    // Type Index
    //  0 - Open the settings dialog
    //  Any other - Open the achievements screen

    public MenuClickListener(MainFragment caller, int index)
    {
        type = index;
        owner = caller;
    }

    @Override
    public void onClick(View button)
    {
        switch (type) {
            case 0:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                ((MainActivity) owner.getActivity()).showDialog(new SetupGameDialog(), "csh.ul_SGD");
                break;
            default:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                // The intent arrives asynchronously and only a success listener is attached, so a
                // failed request gets no visible reaction.
                PlayGames.getAchievementsClient(owner.getActivity()).getAchievementsIntent()
                        .addOnSuccessListener(new IntentSuccessListener(owner));
        }
    }
}
