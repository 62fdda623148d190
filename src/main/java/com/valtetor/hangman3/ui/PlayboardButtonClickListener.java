/*
 * Routes each playboard button to one action, chosen by the actionId given at construction, and
 * reads and writes state through the host fragment and its HangmanViewModel. Back pops the
 * fragment stack, play-again hides the game-over panel and resets the model, report-word shows its
 * panel, and any other id requests the extra-chance rewarded ad. The hint bomb picks up to five
 * characters from a pool built from keys, appends them to the model's remainingWord and posts a
 * TypewriterStep to play them out. While busy is true, another bomb press does nothing.
 */
package com.valtetor.hangman3.ui;

import android.os.Handler;
import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.HangmanViewModel;
import com.valtetor.hangman3.viewmodel.TypewriterStep;
import com.valtetor.library.EvlezoTools;

import java.util.Random;

/**
 * Click listener for the playboard buttons, selected by actionId:
 * 0 = Back
 * 1 = BtnHintBomb
 * 2 = BtnPlayAgain
 * 3 = BtnReportWord
 * other = Retry
 */
public final class PlayboardButtonClickListener implements View.OnClickListener {

    /**
     * Values outside 0 to 3 all fall through to the rewarded-ad retry branch.
     */
    public final int actionId;
    public final PlayboardFragment host;

    public PlayboardButtonClickListener(PlayboardFragment host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                {
                    EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                    this.host.getParentFragmentManager().popBackStack();
                    return;
                }
            case 1:
                {
                    // Starts true and is cleared on each path where no bomb fires, including a
                    // thrown exception; at the end it decides between the bomb sound and the plain
                    // click.
                    boolean bombUsed = true;
                    this.host.toggleCategoryDescription(false);
                    HangmanViewModel viewModel = this.host.gameViewModel;
                    try {
                        // A null status or status 1 is first moved to 2 and recorded with
                        // WordStats.recordGame, so the bomb check below also runs from that state;
                        // any other status skips the bomb.
                        if (viewModel.status.getValue() == null || viewModel.status.getValue().intValue() == 1) {
                            viewModel.status.setValue(2);
                            androidx.constraintlayout.widget.WordStats.recordGame(0, viewModel.difficulty.getValue().intValue());
                        }
                        if (viewModel.status.getValue().intValue() == 2) {
                            // The bomb needs a positive third entry in getHintCounts(); with none
                            // left, lastChoice is set to 2 instead.
                            if (com.tapjoy.w.getHintCounts()[2] > 0) {
                                if (!viewModel.busy.getValue().booleanValue()) {
                                    viewModel.busy.setValue(Boolean.TRUE);
                                    // Letters of the word that are neither used nor already revealed
                                    String remaining = viewModel.keys.replace("|", "");
                                    if (viewModel.displayText.getValue() != null && viewModel.displayText.getValue().length() > 0) {
                                        int next;
                                        // Removes every character shown in displayText from the
                                        // pool, one single-character replace at a time, which
                                        // drops all copies of that character.
                                        for (int i = 0; i < viewModel.displayText.getValue().length(); i = next) {
                                            String used = viewModel.displayText.getValue();
                                            next = i + 1;
                                            remaining = remaining.replace(used.substring(i, next), "");
                                        }
                                    }
                                    // Then removes each letter in the game state, converted by
                                    // asciiForm(keys) before the replace.
                                    for (Letter letter : viewModel.gameState.getValue().letters) {
                                        remaining = remaining.replace(letter.asciiForm(viewModel.keys), "");
                                    }
                                    if (remaining.length() > 0) {
                                        int length = remaining.length();
                                        // count is min(5, pool size), but the loop also stops when
                                        // the pool empties. Each pick removes all copies of its
                                        // character, so pool ABAC gives count 4 yet only three
                                        // picks: A leaves BC, B leaves C, and C leaves nothing.
                                        int count = 5;
                                        if (length < 5) {
                                            count = remaining.length();
                                        }
                                        // Pick up to five random distinct letters
                                        for (int i = 0; i < count && remaining.length() > 0; i++) {
                                            int index = new Random().nextInt(remaining.length());
                                            String picked = remaining.substring(index, index + 1);
                                            // Appends to remainingWord rather than replacing it,
                                            // so whatever it held before this press stays at the
                                            // front.
                                            viewModel.remainingWord = viewModel.remainingWord.concat(picked);
                                            remaining = remaining.replace(picked, "");
                                        }
                                        if (viewModel.remainingWord.length() > 0) {
                                            // The picked characters are played out after 300 ms by
                                            // TypewriterStep with busy still true; here busy is
                                            // cleared only when nothing was queued.
                                            new Handler().postDelayed(new TypewriterStep(viewModel), 300L);
                                        } else {
                                            viewModel.busy.setValue(Boolean.FALSE);
                                        }
                                        // Consumes a hint with useHint(3) and then republishes a
                                        // boxed copy of getHintCounts() so that observers of
                                        // hintCounts see the new values. An empty pool skips this
                                        // step and keeps the hint.
                                        com.tapjoy.w.useHint(3);
                                        viewModel.hintCounts.setValue(EvlezoTools.boxIntArray(com.tapjoy.w.getHintCounts()));
                                        com.facebook.internal.security.Analytics.logEvent("hint_bomb");
                                    } else {
                                        viewModel.busy.setValue(Boolean.FALSE);
                                        bombUsed = false;
                                    }
                                } else {
                                    bombUsed = false;
                                }
                            } else {
                                viewModel.lastChoice.setValue(2);
                                bombUsed = false;
                            }
                        } else {
                            bombUsed = false;
                        }
                    } catch (Exception e) {
                        // Any failure in the block is logged and treated as no bomb, so the click
                        // sound plays.
                        EvlezoApp.logError(e, "csh.vm_PBVM_hintBomb", null);
                        bombUsed = false;
                    }
                    if (bombUsed) {
                        EvlezoApp.getInstance().getSoundPlayer().playSound(R.raw.sfx_hint_bomb);
                    } else {
                        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                    }
                    return;
                }
            case 2:
                {
                    EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                    this.host.getView().findViewById(R.id.playboard_layGameOver).setVisibility(View.GONE);
                    this.host.gameViewModel.reset(true);
                    return;
                }
            case 3:
                {
                    EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                    this.host.getView().findViewById(R.id.playboard_layReportWord).setVisibility(View.VISIBLE);
                    return;
                }
            default:
                {
                    EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                    // Cleared before the extra-chance ad (type 100) is requested: a load failure
                    // then shows its error and waits for the player instead of retrying on its own.
                    this.host.retryEnabled = false;
                    this.host.showRewardedAd(100);
                    return;
                }
        }
    }
}
