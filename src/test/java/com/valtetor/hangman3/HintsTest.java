/*
 * Exercises the board's three hints with preset counts, their reload when none is left, and a bomb
 * that is still running when the board is left. The first test uses the category, letter and bomb
 * hints once each and checks the description, the single revealed letter and the disabled keys. It
 * then wins the word and, for each hint, follows the offer's close to the reload dialog and its
 * ad, expecting counts of 3, 3 and 5. The second test leaves during a bomb and checks that no
 * observer is left on the view model.
 */
package com.valtetor.hangman3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.tapjoy.w;
import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.PlayboardFragment;

import java.time.Duration;

import org.junit.Test;

/** The category, letter and bomb hints, and their reload by a rewarded ad when none is left, on a board opened again. */
public class HintsTest extends AppTest {

    @Test
    public void eachHintIsUsedWithItsEffectAndTheReloadAdAddsThreeThreeAndFive() {
        MainActivity activity = startToMainMenu();
        EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_005", 3); // hard: nothing shown at the start
        // One hint of each kind, so after one use of each the counts read 0, 0, 0 as asserted
        // below.
        EvlezoApp.getInstance().getPrefsManager().putString("csh.m_UM_008", "1|1|1");
        // Opened for the third time: only the board on screen takes the reload further down.
        PlayboardFragment board = homeAndPlay(activity, homeAndPlay(activity, openBoard(activity)));
        View view = board.getView();

        view.findViewById(R.id.playboard_btn_hint_category_bg).performClick();
        // The resource name is built from hintCount with two digits: a count of 7 gives
        // cat07_desc, whose string must match the shown description.
        String desc = String.format("cat%02d_desc", board.gameViewModel.gameState.getValue().hintCount);
        assertEquals(board.getString(board.getResources().getIdentifier(desc, "string", activity.getPackageName())),
                text(board.getView(), R.id.playboard_tvCategoryDescription));

        view.findViewById(R.id.playboard_btn_hint_letter_bg).performClick();
        int shown = 0;
        for (Letter letter : board.gameViewModel.gameState.getValue().letters) {
            // Spaces start guessed and are skipped; any other guessed letter must be the revealed
            // one, shown in the tile tagged with its index.
            if (!letter.guessed || letter.letter.equals(" ")) continue;
            shown++;
            assertEquals(letter.letter, ((TextView) view.findViewWithTag("csh.u_PBFletter" + letter.index)).getText().toString());
        }
        // On hard nothing is shown at the start, so exactly one letter is guessed after the hint.
        assertEquals(1, shown);

        // Read before the bomb, this is the pool of unused wrong keys the bomb may take from.
        String wrong = letters(board, false);
        view.findViewById(R.id.playboard_btn_hint_bomb_bg).performClick();
        // Idling the main looper for three seconds lets the bomb's delayed reveal finish before
        // displayText is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String bombed = board.gameViewModel.displayText.getValue();
        // At most five keys are bombed: with 8 wrong keys 5 are expected, with 3 only 3.
        assertEquals(Math.min(5, wrong.length()), bombed.length());
        for (String key : bombed.split("")) {
            assertTrue(wrong.contains(key));
            assertFalse(view.findViewById(R.id.playboard_keyboardView).findViewWithTag(key).isEnabled());
        }
        assertArrayEquals(new int[]{0, 0, 0}, w.getHintCounts());

        // On the next word, with none left and an ad loaded, each hint opens the offer; its close
        // leads to the reload dialog, whose ad adds hints.
        tap(board, letters(board, true));
        // Next starts the following word, on which every hint count is 0, so each hint press below
        // leads to the offer.
        view.findViewById(R.id.playboard_btnGameOver_Next).performClick();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Each row holds the button id, its index in the hint counts, and the count expected after
        // the reload: 3 for category, 3 for letter, 5 for the bomb.
        int[][] hints = {{R.id.playboard_btn_hint_category_bg, 0, 3}, {R.id.playboard_btn_hint_letter_bg, 1, 3}, {R.id.playboard_btn_hint_bomb_bg, 2, 5}};
        for (int[] hint : hints) {
            // rewardedState 2 is awaited before each press as the ad-loaded state the offer relies
            // on.
            waitUntil(() -> board.rewardedState == 2);
            view.findViewById(hint[0]).performClick();
            waitUntil(() -> fm.findFragmentByTag("csh.u_PD") != null);
            ((DialogFragment) fm.findFragmentByTag("csh.u_PD")).getDialog().findViewById(R.id.purchaseHint_ivBtnClose).performClick();
            waitUntil(() -> fm.findFragmentByTag("csh.u_RHD") != null);
            ((DialogFragment) fm.findFragmentByTag("csh.u_RHD")).getDialog().findViewById(R.id.reloadHint_tvBtnWatchAd).performClick();
            waitUntil(() -> fm.findFragmentByTag("csh.u_RHD") == null);
            // Every count is 0 before the reload, so the row's value must appear in that hint's
            // own slot.
            assertEquals(hint[2], w.getHintCounts()[hint[1]]);
        }
    }

    @Test
    public void aBoardLeftWhileABombRevealsItsLettersKeepsNoObserver() {
        MainActivity activity = startToMainMenu();
        PlayboardFragment board = openBoard(activity);
        // Home is pressed right after the bomb starts, so its reveal runs out after the board has
        // been left.
        board.getView().findViewById(R.id.playboard_btn_hint_bomb_bg).performClick();
        board.getView().findViewById(R.id.playboard_ivBtnHome).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("csh.u_MF"));
        // Neither LiveData may keep an observer, or the board that was left would still be held by
        // the view model.
        assertFalse(board.gameViewModel.busy.hasObservers() || board.gameViewModel.lastChoice.hasObservers());
    }
}
