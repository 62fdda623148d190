/*
 * Click handler for the main screen's navigation buttons, with the action chosen by the type
 * index. Types 0 and 1 replace the fragment in the activity's main container through the parent
 * fragment manager and put the change on the back stack. Type 0 always opens PlayboardFragment,
 * while type 1 opens PlayerFragment only when Play Games is connected. Any other type shows
 * DailyPrizeDialog only when a prize is available. Each tap plays the click sound, even when
 * nothing else happens.
 */
package com.valtetor.hangman3.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.legacy.DailyPrizeDialog;

public final class NavigationClickListener implements View.OnClickListener
{
    public final int type;
    public final MainFragment owner;

    // Type Index
    //  0 - Open the playboard
    //  1 - Open the user's profile when signed in
    //  Any other - Show the daily prizes dialog when it is available

    public NavigationClickListener(MainFragment caller, int index)
    {
        type = index;
        owner = caller;
    }

    @Override
    public void onClick(View button)
    {
        switch (type) {
            case 0:
            {
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                FragmentManager parentFragmentManager = owner.getParentFragmentManager();
                FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                transaction.replace(R.id.mainActivity_frameContainer, new PlayboardFragment(), "csh.u_PBF");
                // addToBackStack(null) records the replacement without a name, so Back pops it and
                // brings the main fragment back.
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            }
            case 1:
            {
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                // When Play Games is not connected, the tap only plays the sound, because no
                // sign-in is started here.
                if (EvlezoApp.playGamesConnected)
                {
                    Fragment fragment = new PlayerFragment();
                    Bundle bundle = new Bundle();
                    // The arguments are set before the transaction commits, so the new fragment
                    // already has them when it is created.
                    bundle.putInt("uID", com.tapjoy.w.getSaveFlag());
                    bundle.putString("nn", com.tapjoy.w.getSaveBackup());
                    fragment.setArguments(bundle);
                    FragmentManager parentFragmentManager = owner.getParentFragmentManager();
                    FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                    transaction.replace(R.id.mainActivity_frameContainer, fragment, "csh.u_PF");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            }
            default:
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                if (com.facebook.appevents.aam.ThemeAndDailyPrize.isPrizeAvailable())
                    ((MainActivity) owner.getActivity()).showDialog(new DailyPrizeDialog(), "csh.ul_DSP");
        }
    }
}
