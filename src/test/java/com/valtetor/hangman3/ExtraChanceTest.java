package com.valtetor.hangman3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.ui.PlayboardFragment;
import com.valtetor.hangman3.viewmodel.HangmanViewModel;

import org.junit.Test;

/** Extra chance: Yes after the last miss gives one more miss; play goes on, also after Home and back. */
public class ExtraChanceTest extends AppTest {

    private MainActivity activity;

    private PlayboardFragment homeAndPlay(PlayboardFragment board) {
        board.getView().findViewById(R.id.playboard_ivBtnHome).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("csh.u_MF") != null);
        return play();
    }

    private PlayboardFragment play() {
        activity.getSupportFragmentManager().findFragmentByTag("csh.u_MF").getView().findViewById(R.id.main_btn_play).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("csh.u_PBF") instanceof PlayboardFragment);
        return (PlayboardFragment) activity.getSupportFragmentManager().findFragmentByTag("csh.u_PBF");
    }

    /** Taps the next key whose letter is neither in the game's word nor used yet. */
    private void miss(PlayboardFragment board) {
        HangmanViewModel vm = board.gameViewModel;
        for (char c : vm.keys.replace("|", "").toCharArray()) {
            String key = String.valueOf(c);
            boolean inWord = false;
            for (Letter letter : vm.gameState.getValue().letters) inWord |= letter.asciiForm(vm.keys).equalsIgnoreCase(key);
            if (!inWord && !vm.displayText.getValue().contains(key)) {
                board.getView().findViewWithTag(key).performClick();
                return;
            }
        }
    }

    @Test
    public void yesAfterTheLastMissGivesOneMoreMissAndPlayGoesOnAfterHomeAndBack() {
        activity = startToMainMenu();
        PlayboardFragment board = play();
        for (int i = 0; i < 6; i++) miss(board);
        // Left during the offer, the game (status 4, six wrong letters) is restored with its offer.
        board = homeAndPlay(board);
        assertEquals(4, (int) board.gameViewModel.status.getValue());
        assertEquals(View.VISIBLE, board.getView().findViewById(R.id.playboard_layExtraChance).getVisibility());

        board.getView().findViewById(R.id.playboard_btnWatchAdYes).performClick();
        PlayboardFragment first = board;
        waitUntil(() -> first.gameViewModel.status.getValue() == 2);
        assertEquals(5, (int) board.gameViewModel.chances.getValue());
        assertEquals(View.GONE, board.getView().findViewById(R.id.playboard_layExtraChance).getVisibility());

        // Home and Play: the saved game (status 2, six wrong letters) breaks the rule "status 3 or
        // less needs fewer than 6 wrong letters", so a new word starts and play goes on.
        board = homeAndPlay(board);
        assertEquals(0, (int) board.gameViewModel.chances.getValue());
        miss(board);
        assertEquals(2, (int) board.gameViewModel.status.getValue());
        assertEquals(1, (int) board.gameViewModel.chances.getValue());
        assertNotEquals(View.VISIBLE, board.getView().findViewById(R.id.playboard_layExtraChance).getVisibility());
    }

    @Test
    public void aSecondOfferLeftAndTakenUpAgainGrantsItsChanceToo() {
        activity = startToMainMenu();
        PlayboardFragment board = play();
        for (int i = 0; i < 6; i++) miss(board);
        board.getView().findViewById(R.id.playboard_btnWatchAdYes).performClick();
        PlayboardFragment first = board;
        waitUntil(() -> first.gameViewModel.status.getValue() == 2);
        miss(board);
        // Restored, the game recounts seven wrong letters; Yes still grants and play goes on.
        board = homeAndPlay(board);
        assertEquals(4, (int) board.gameViewModel.status.getValue());
        board.getView().findViewById(R.id.playboard_btnWatchAdYes).performClick();
        PlayboardFragment second = board;
        waitUntil(() -> second.gameViewModel.status.getValue() == 2);
        assertEquals(6, (int) board.gameViewModel.chances.getValue());
    }
}
