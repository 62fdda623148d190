/*
 * Handles two playboard buttons, chosen by the mode given at construction. Mode 0 spends a letter
 * hint. It first starts an unstarted game (status null or 1 becomes 2), then needs status 2, stock
 * at index 1 of w.getHintCounts() and a successful revealRandomLetter() on the puzzle. The
 * playboard's revealingHint flag is raised for the attempt and lowered again when no letter was
 * revealed. Any other mode hides the extra-chance panel, shows the ic_hangman_7 image, clears the
 * boost count and sets status 5.
 */
package com.valtetor.hangman3.ui;

import android.view.View;
import android.widget.ImageView;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.Puzzle;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.HangmanViewModel;
import com.valtetor.library.EvlezoTools;
import com.tapjoy.w;

import java.util.Objects;

public final class PlayboardHintClickListener
  implements View.OnClickListener
{
  public final int mode;
  public final PlayboardFragment playboard;
  
  public PlayboardHintClickListener(PlayboardFragment playboardFragment, int mode)
  {
    this.mode = mode;
    this.playboard = playboardFragment;
  }
  
  public final void onClick(View view)
  {
    switch (this.mode)
    {
    case 0:
      {
        playboard.toggleCategoryDescription(false);
        // Starts as true, and every path that gives no hint clears it. revealingHint is likewise
        // undone below when no hint is given.
        boolean hintUsed = true;
        playboard.revealingHint = true;
        HangmanViewModel gameViewModel = playboard.gameViewModel;
        Objects.requireNonNull(gameViewModel);
        try
        {
          if ((gameViewModel.status.getValue() == null) || (gameViewModel.status.getValue().intValue() == 1))
          {
            gameViewModel.status.setValue(2);
            androidx.constraintlayout.widget.WordStats.recordGame(0, gameViewModel.difficulty.getValue().intValue());
          }
          if (gameViewModel.status.getValue().intValue() == 2)
          {
            // Letter hints check index 1 of w.getHintCounts(); category hints check index 0.
            if (w.getHintCounts()[1] > 0)
            {
              // A false result means no letter was revealed, so no hint is charged.
              if (gameViewModel.gameState.getValue().revealRandomLetter())
              {
                androidx.lifecycle.MutableLiveData<Puzzle> gameState = gameViewModel.gameState;
                // Setting the same Puzzle object again makes the LiveData notify observers of the
                // letter revealed on that object.
                gameState.setValue(gameState.getValue());
                // A reveal that completes the word moves the status to 3 through updateStatus.
                if (gameViewModel.gameState.getValue().solved) {
                  gameViewModel.updateStatus(3);
                }
                w.useHint(2);
                gameViewModel.hintCounts.setValue(EvlezoTools.boxIntArray(w.getHintCounts()));
                com.facebook.internal.security.Analytics.logEvent("hint_lett");
              }
              else
              {
                hintUsed = false;
              }
            }
            else
            {
              // Out of letter hints: lastChoice gets 1, while the category path sets 0, so the two
              // requests can be told apart.
              gameViewModel.lastChoice.setValue(1);
              hintUsed = false;
            }
          }
          else
          {
            hintUsed = false;
          }
        }
        catch (Exception e)
        {
          EvlezoApp.logError(e, "csh.vm_PBVM_hintLetter", null);
          hintUsed = false;
        }
        // The hint sound is skipped when the reveal solved the word. A refused or failed hint
        // plays a click instead and lowers revealingHint.
        if (hintUsed)
        {
          if (!playboard.gameViewModel.gameState.getValue().solved) {
            EvlezoApp.getInstance().getSoundPlayer().playHintSound();
          }
        }
        else
        {
          playboard.revealingHint = false;
          EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        }
        return;
      }
    default:
      {
        // Requires the fragment's view to exist, since both lookups go through getView().
        playboard.getView().findViewById(R.id.playboard_layExtraChance).setVisibility(View.GONE);
        ((ImageView)playboard.getView().findViewById(R.id.playboard_ivHangman)).setImageResource(R.drawable.ic_hangman_7);
        HangmanViewModel gameViewModel = playboard.gameViewModel;
        Objects.requireNonNull(gameViewModel);
        w.clearBoostCount();
        gameViewModel.status.setValue(5);
        return;
      }
    }
  }
}
