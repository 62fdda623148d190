/*
 * Plays a word on the playboard opened from the main menu by tapping keys from letters(board, …).
 * As the tests use it, true gives the letters that win the word, and false gives letters that lose
 * it. A win shows the game-over panel and raises the counters, and Next loads a new puzzle with
 * the score kept. Six losing taps bring up the extra-chance panel, and declining it reveals the
 * word.
 */
package com.valtetor.hangman3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.WordStats;

import ar.com.evlezo.ahorcado.R;

import com.tapjoy.w;
import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.data.Puzzle;
import com.valtetor.hangman3.ui.PlayboardFragment;

import org.junit.Test;

/** Playing a word from the main menu: the keys guess letters until the word is won or lost. */
public class PlayWordTest extends AppTest {

    @Test
    public void aWonWordRaisesScoreStreakAndWordsWonAndNextGivesANewWord() {
        PlayboardFragment board = openBoard(startToMainMenu());
        // Keeps the first puzzle object, so that after Next the test can tell by identity that a
        // new one replaced it.
        Puzzle first = board.gameViewModel.gameState.getValue();
        tap(board, letters(board, true));

        assertEquals(View.VISIBLE, board.getView().findViewById(R.id.playboard_layGameOver).getVisibility());
        assertEquals(board.getString(R.string.playboard_gameOverWon), text(board.getView(), R.id.playboard_tvGameOver_Title));
        assertEquals(10, w.getBonusCount());
        assertEquals(1, w.getBoostCount());
        // One word won, counting from a fresh start.
        assertEquals(1, WordStats.getWordsWon());

        board.getView().findViewById(R.id.playboard_btnGameOver_Next).performClick();
        // The condition is already true, so waitUntil only lets the work queued by Next run before
        // the checks.
        waitUntil(() -> true);
        assertNotSame(first, board.gameViewModel.gameState.getValue());
        // The new word starts with an empty display text.
        assertEquals("", board.gameViewModel.displayText.getValue());
        assertEquals(View.GONE, board.getView().findViewById(R.id.playboard_layGameOver).getVisibility());
        // The 10 earned by the won word carries over into the next game's score.
        assertEquals("10", text(board.getView(), R.id.playboard_tvScore));
    }

    @Test
    public void aLostWordOffersAnExtraChanceAndNoRevealsTheWord() {
        PlayboardFragment board = openBoard(startToMainMenu());
        // Six wrong letters are enough to lose. The extra-chance panel then appears before the
        // game-over result.
        tap(board, letters(board, false).substring(0, 6));
        assertEquals(View.VISIBLE, board.getView().findViewById(R.id.playboard_layExtraChance).getVisibility());

        board.getView().findViewById(R.id.playboard_btnWatchAdNo).performClick();
        waitUntil(() -> true);
        assertEquals(View.GONE, board.getView().findViewById(R.id.playboard_layExtraChance).getVisibility());
        assertEquals(board.getString(R.string.playboard_gameOverLost), text(board.getView(), R.id.playboard_tvGameOver_Title));
        // Each letter cell is found by the tag csh.u_PBFletter plus its index. On a loss every
        // cell shows its letter, so the whole word is revealed.
        for (Letter letter : board.gameViewModel.gameState.getValue().letters)
            assertEquals(letter.letter, ((TextView) board.getView().findViewWithTag("csh.u_PBFletter" + letter.index)).getText().toString());
        assertEquals(0, WordStats.getWordsWon());
    }
}
