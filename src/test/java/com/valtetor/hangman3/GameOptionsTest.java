/*
 * Opens the board and makes one wrong guess so that a game is under way. The options dialog then
 * picks hard, switches the keyboard, turns off the sound and presses New game. Once the dialog has
 * closed, the test checks that a different puzzle has replaced the old one with no used keys and
 * only spaces guessed, and that the keyboard and sound choices were written to the preferences.
 */
package com.valtetor.hangman3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.tapjoy.w;
import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.data.Puzzle;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.PlayboardFragment;
import com.valtetor.hangman3.ui.components.KeyboardView;

import org.junit.Test;

/** The game options over the board: difficulty with New game, keyboard layout, sound. */
public class GameOptionsTest extends AppTest {

    @Test
    public void aNewDifficultyStartsANewWordAndTheKeyboardAndSoundAreStored() {
        MainActivity activity = startToMainMenu();
        PlayboardFragment board = openBoard(activity);
        // One wrong key puts that key into displayText, so the later empty displayText shows that
        // New game cleared the used keys.
        tap(board, letters(board, false).substring(0, 1));
        Puzzle before = board.gameViewModel.gameState.getValue();

        board.getView().findViewById(R.id.playboard_ivBtnOptions).performClick();
        FragmentManager fm = activity.getSupportFragmentManager();
        waitUntil(() -> fm.findFragmentByTag("csh.u_GOD") != null);
        Dialog options = ((DialogFragment) fm.findFragmentByTag("csh.u_GOD")).getDialog();
        // All three choices are made before New game; pressing New game closes the dialog, and the
        // wait below confirms the close.
        options.findViewById(R.id.gameOptions_tvDifficultyHard).performClick();
        options.findViewById(R.id.gameOptions_ivBtnKeyboard).performClick();
        options.findViewById(R.id.gameOptions_ivBtnSound).performClick();
        options.findViewById(R.id.gameOptions_tvBtnNewGame).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.u_GOD") == null);

        assertEquals(3, w.getSessionCount());
        assertNotSame(before, board.gameViewModel.gameState.getValue());
        assertEquals("", board.gameViewModel.displayText.getValue());
        // Only the spaces between words start out guessed, so each letter's guessed flag must
        // match whether it is a space.
        for (Letter letter : board.gameViewModel.gameState.getValue().letters)
            assertEquals(letter.letter.equals(" "), letter.guessed);
        // The default of 0 means a missing key fails the check; the stored value has to be 1.
        assertEquals(1, EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_KM_002", 0));
        // The board's keyboard must now use the layout string keyboardView_Keys_01, which matches
        // the stored value 1.
        assertEquals(activity.getString(R.string.keyboardView_Keys_01),
                ((KeyboardView) board.getView().findViewById(R.id.playboard_keyboardView)).keyLayout);
        // The default is true, so the check passes only if the sound was stored as off, not if the
        // key is merely absent.
        assertFalse(EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_SM_001", true));
    }
}
