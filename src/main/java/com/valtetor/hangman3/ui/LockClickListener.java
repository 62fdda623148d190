/*
 * Click handler for the locked parts of the main screen, with the action chosen by the type index
 * given at construction. Type 0 hides the tapped view, shows the signing-in progress bar and asks
 * MainActivity to sign in to Play Games. Any other type opens LeagueFragment when
 * EvlezoApp.isLeagueUnlocked() is true, and otherwise shows a one-button YesNoOkDialog saying how
 * many more words are needed. Every branch plays the click sound first.
 */
package com.valtetor.hangman3.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.legacy.YesNoOkDialog;

import java.util.Locale;

public final class LockClickListener implements View.OnClickListener
{
    public final int type;
    public final MainFragment owner;

    // Type Index
    //  0 - Trigger game services sign in
    //  Any other - Open the leagues view, or show why it is still locked

    public LockClickListener(MainFragment caller, int index)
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
                // The tapped view stays invisible after this, because nothing in this listener
                // shows it again.
                button.setVisibility(View.INVISIBLE);
                owner.getView().findViewById(R.id.main_pb_signing_in).setVisibility(View.VISIBLE);
                ((MainActivity) owner.getActivity()).signInToPlayGames(true);
                break;
            default:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                if (EvlezoApp.isLeagueUnlocked())
                {
                    FragmentManager parentFragmentManager = owner.getParentFragmentManager();
                    FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                    // The replacement goes on the back stack, so Back returns to the main
                    // fragment.
                    transaction.replace(R.id.mainActivity_frameContainer, new LeagueFragment(), "csh.u_LF");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                else
                {
                    YesNoOkDialog dialog = new YesNoOkDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("dialogTitle", owner.getString(R.string.LLD_locked_title));
                    // The count is 10 minus getWordsWon(), so with 7 words won the description is
                    // formatted with 3. Locale.US makes %d print ASCII digits whatever the device
                    // locale is.
                    bundle.putString("dialogDescription",
                            String.format(Locale.US, owner.getString(R.string.LLD_locked_description),
                            Integer.valueOf(10 - androidx.constraintlayout.widget.WordStats.getWordsWon())));
                    bundle.putBoolean("dialogButtons", false);
                    dialog.setArguments(bundle);
                    ((MainActivity) owner.getActivity()).showDialog(dialog, "csh.ul_YNOD");
                }
        }
    }
}
