package com.valtetor.hangman3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.achievement.Achievement;
import com.tapjoy.w;
import com.valtetor.hangman3.managers.AchievementManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.PlayboardFragment;

import org.junit.Test;

/** The player's account: Play Games sign-in, the sync with the server, achievements. */
public class AccountTest extends AppTest {

    @Test
    public void signInRegistersThePlayerWithTheServerAndTheMenuShowsTheName() {
        // The menu view is taken before sign-in and read again afterwards, so both assertions
        // depend on the menu not being rebuilt in between.
        View menu = startToMainMenu().getSupportFragmentManager().findFragmentByTag("csh.u_MF").getView();
        menu.findViewById(R.id.main_btn_gp_sign_in).performClick();
        waitUntil(() -> w.getSaveFlag() > 0); // "cu" answered with the new player's id

        assertEquals("Local Player", text(menu, R.id.main_tv_gp_nickname));
        assertTrue(menu.findViewById(R.id.main_btn_stats).isShown());
    }

    @Test
    public void aServerMessageCodeShowsItsTopMessage() {
        // The value is stored before startToMainMenu so that the app's first server call already
        // carries this id. The expected text is the message for the server's answer to it.
        EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_001", Integer.MAX_VALUE); // an id the server never gave
        MainActivity activity = startToMainMenu();
        String message = activity.getString(R.string.errmsg_ws_no_player_id); // the answer to "uu": code 30
        // The message comes back from a background round trip, so the test polls for it; waitUntil
        // fails after 20 seconds if the text never matches.
        waitUntil(() -> message.equals(activity.wsMessageView.getText().toString()));
    }

    @Test
    public void aWinSendsItsIncrementsToPlayGames() {
        MainActivity activity = startToMainMenu();
        FragmentManager fm = activity.getSupportFragmentManager();
        View menu = fm.findFragmentByTag("csh.u_MF").getView();
        menu.findViewById(R.id.main_btn_gp_sign_in).performClick();
        // The baseline is read only after sign-in has completed, so before and after both come
        // from the same signed-in player.
        waitUntil(() -> w.getSaveFlag() > 0);
        int[] before = steps(activity);

        PlayboardFragment board = openBoard(activity);
        // letters(board, true) lists each hidden letter once, so tapping them all wins the word
        // with no miss; status 3 is the state awaited after that win.
        tap(board, letters(board, true));
        waitUntil(() -> board.gameViewModel.status.getValue() == 3);

        int[] after = steps(activity);
        // For example, steps of 4,0,0,0,0 before must read 5,1,1,1,1 after. An achievement that is
        // missing from the list reads 0 both times and fails here.
        for (int i = 0; i < 5; i++) assertEquals(before[i] + 1, after[i]);
    }

    /** Steps of the first five (words won) achievements, as the Play Games stand-in holds them. */
    private static int[] steps(MainActivity activity) {
        int[] steps = new int[5];
        // Each loaded achievement is matched by id against the first five entries of
        // AchievementManager.nameIds; any other achievement is ignored.
        for (Achievement a : PlayGames.getAchievementsClient(activity).load(false).getResult().get()) {
            for (int i = 0; i < 5; i++) {
                if (a.getAchievementId().equals(activity.getString(AchievementManager.nameIds[i]))) steps[i] = a.getCurrentSteps();
            }
        }
        return steps;
    }
}
