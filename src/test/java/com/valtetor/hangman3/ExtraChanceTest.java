package com.valtetor.hangman3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.ui.PlayboardFragment;

import org.junit.Test;

/** Extra chance: Yes after the last miss gives one more miss; play goes on, also after Home and back. */
public class ExtraChanceTest extends AppTest {

    private MainActivity activity;

    @Test
    public void yesAfterTheLastMissGivesOneMoreMissAndPlayGoesOnAfterHomeAndBack() {
        activity = startToMainMenu();
        PlayboardFragment board = openBoard(activity);
        tap(board, letters(board, false).substring(0, 6));
        // Left during the offer, the game (status 4, six wrong letters) is restored with its offer.
        board = homeAndPlay(activity, board);
        assertEquals(4, (int) board.gameViewModel.status.getValue());
        assertEquals(View.VISIBLE, board.getView().findViewById(R.id.playboard_layExtraChance).getVisibility());

        board.getView().findViewById(R.id.playboard_btnWatchAdYes).performClick();
        PlayboardFragment first = board;
        waitUntil(() -> first.gameViewModel.status.getValue() == 2);
        assertEquals(5, (int) board.gameViewModel.chances.getValue());
        assertEquals(View.GONE, board.getView().findViewById(R.id.playboard_layExtraChance).getVisibility());

        // Home and Play: the saved game (status 2, six wrong letters) breaks the rule "status 3 or
        // less needs fewer than 6 wrong letters", so a new word starts and play goes on.
        board = homeAndPlay(activity, board);
        assertEquals(0, (int) board.gameViewModel.chances.getValue());
        tap(board, letters(board, false).substring(0, 1));
        assertEquals(2, (int) board.gameViewModel.status.getValue());
        assertEquals(1, (int) board.gameViewModel.chances.getValue());
        assertNotEquals(View.VISIBLE, board.getView().findViewById(R.id.playboard_layExtraChance).getVisibility());
    }

    @Test
    public void aSecondOfferLeftAndTakenUpAgainGrantsItsChanceToo() {
        activity = startToMainMenu();
        PlayboardFragment board = openBoard(activity);
        tap(board, letters(board, false).substring(0, 6));
        board.getView().findViewById(R.id.playboard_btnWatchAdYes).performClick();
        PlayboardFragment first = board;
        waitUntil(() -> first.gameViewModel.status.getValue() == 2);
        tap(board, letters(board, false).substring(0, 1));
        // Restored, the game recounts seven wrong letters; Yes still grants and play goes on.
        board = homeAndPlay(activity, board);
        assertEquals(4, (int) board.gameViewModel.status.getValue());
        board.getView().findViewById(R.id.playboard_btnWatchAdYes).performClick();
        PlayboardFragment second = board;
        waitUntil(() -> second.gameViewModel.status.getValue() == 2);
        assertEquals(6, (int) board.gameViewModel.chances.getValue());
    }

    @Test
    public void yesWhileTheOffersAdLoadsWaitsForThatLoadAndGrantsTheChance() {
        PlayboardFragment board = lastMissWhileTheOffersAdLoads();
        // Yes comes before the offer's ad is in.
        board.getView().findViewById(R.id.playboard_btnWatchAdYes).performClick();
        assertEquals(1, board.rewardedState);
        PlayboardFragment first = board;
        waitUntil(() -> first.gameViewModel.status.getValue() == 2);
        assertEquals(5, (int) board.gameViewModel.chances.getValue());
    }

    @Test
    public void backRightAfterTheLastMissGoesToTheMenuWhileTheOffersAdStillLoads() {
        lastMissWhileTheOffersAdLoads();
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("csh.u_MF") != null);
    }

    /** Five misses, then the last one, which opens the offer and starts loading its ad; nothing is idled after it. */
    private PlayboardFragment lastMissWhileTheOffersAdLoads() {
        activity = startToMainMenu();
        PlayboardFragment board = openBoard(activity);
        String wrong = letters(board, false);
        tap(board, wrong.substring(0, 5));
        board.getView().findViewById(R.id.playboard_keyboardView).findViewWithTag(wrong.substring(5, 6)).performClick();
        return board;
    }
}
