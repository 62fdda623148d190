/*
 * Brings the player to a sixth won word, then picks a star count in the rate dialog tagged
 * csh.u_RD and taps rate. The stats are seeded at five wins, and an ad time of now is stored
 * before the board opens, so the dialog appears after the win. rateTheSixthWin holds that shared
 * path; the two tests differ only in the stars and in what they expect afterwards.
 */
package com.valtetor.hangman3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import androidx.constraintlayout.widget.WordStats;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.tapjoy.w;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.PlayboardFragment;

import org.junit.Test;

/** The rate dialog after enough words won: a high rating grants hints, a low one nothing. */
public class RateDialogTest extends AppTest {

    @Test
    public void fiveStarsGrantThePresent() {
        rateTheSixthWin(5);
        // Each asserted count goes from 5 to 10 with five stars.
        assertArrayEquals(new int[]{10, 10, 10}, w.getHintCounts());
    }

    @Test
    public void twoStarsGrantNothingAndCloseTheDialog() {
        MainActivity activity = rateTheSixthWin(2);
        assertArrayEquals(new int[]{5, 5, 5}, w.getHintCounts());
        // After a low rating the dialog's fragment is gone.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("csh.u_RD"));
    }

    private static MainActivity rateTheSixthWin(int stars) {
        MainActivity activity = startToMainMenu();
        WordStats.putStats(1, new int[]{5, 5, 0, 0, 0}); // five words won, and an ad seen just now
        EvlezoApp.getInstance().getPrefsManager().putLong("csh.m_AM_001", System.currentTimeMillis());
        PlayboardFragment board = openBoard(activity);
        tap(board, letters(board, true));

        FragmentManager fm = activity.getSupportFragmentManager();
        waitUntil(() -> fm.findFragmentByTag("csh.u_RD") != null);
        Dialog rate = ((DialogFragment) fm.findFragmentByTag("csh.u_RD")).getDialog();
        // A star is found inside the first step's layout by the tag csh.u_RD_s plus the star
        // count, for example csh.u_RD_s5.
        rate.findViewById(R.id.dialogRate_step1).findViewWithTag("csh.u_RD_s" + stars).performClick();
        rate.findViewById(R.id.dialogRate_tvBtnRate).performClick();
        // Lets the work queued by the rate tap run before the caller checks the results.
        waitUntil(() -> true);
        return activity;
    }
}
