/*
 * Handles clicks on two playboard controls, chosen by the mode given at construction. Mode 0 shows
 * or hides the category description, or spends a category hint; any other mode opens the game
 * options dialog. In mode 0, a description view with text only switches visibility through
 * toggleCategoryDescription. Otherwise the click goes through the shared HangmanViewModel: it may
 * start the game, then checks the stock at index 0 of w.getHintCounts(). A click sound goes with
 * the description toggle, and the hint sound plays only after a hint was really spent.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.HangmanViewModel;
import com.valtetor.library.EvlezoTools;
import com.valtetor.library.views.TextView_Evlezo;
import com.tapjoy.w;

import java.util.Objects;

public final class CategoryHintOrOptionsClickListener
  implements View.OnClickListener
{
  /**
   * Selects the branch in onClick: 0 is the category hint or description path, and every other
   * value opens the options dialog.
   */
  public final int mode;
  public final PlayboardFragment playboard;
  
  public CategoryHintOrOptionsClickListener(PlayboardFragment playboardFragment, int mode)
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
        // Set only as the last step of a spent hint, so an exception earlier in the try block
        // leaves it false and no hint sound plays.
        boolean hintUsed = false;
        playboard.toggleCategoryDescription(false);
        TextView_Evlezo description = playboard.getView().findViewById(R.id.playboard_tvCategoryDescription);
        if ((description != null) && (description.getText() != ""))
        {
          EvlezoApp.getInstance().getSoundPlayer().playClickSound();
          if (description.getVisibility() == View.VISIBLE) {
            playboard.toggleCategoryDescription(false);
          } else {
            playboard.toggleCategoryDescription(true);
          }
        }
        else
        {
          HangmanViewModel gameViewModel = playboard.gameViewModel;
          Objects.requireNonNull(gameViewModel);
          try
          {
            // An unstarted game (status null or 1) is moved to status 2 and recorded through
            // WordStats.recordGame with the current difficulty before any hint is checked. A hint
            // on the first click therefore also starts the game.
            if ((gameViewModel.status.getValue() == null) || (gameViewModel.status.getValue().intValue() == 1))
            {
              gameViewModel.status.setValue(2);
              androidx.constraintlayout.widget.WordStats.recordGame(0, gameViewModel.difficulty.getValue().intValue());
            }
            // Hints apply only while status is 2. Any other status ends the click with no change
            // and no sound.
            if (gameViewModel.status.getValue().intValue() == 2)
            {
              if (w.getHintCounts()[0] > 0)
              {
                // A category hint is given only when category exists and its second element
                // is 0. Otherwise nothing changes and no sound plays.
                if ((gameViewModel.category.getValue() != null) && (gameViewModel.category.getValue()[1].intValue() == 0))
                {
                  // The category value is replaced with what getTitleAndDescription returns for
                  // the puzzle's hintCount. Then one type-1 hint is used and the refreshed counts
                  // are published to hintCounts, so observers of the counts update.
                  gameViewModel.category.setValue(com.google.android.exoplayer2.drm.Categories.getTitleAndDescription(gameViewModel.gameState.getValue().hintCount));
                  w.useHint(1);
                  gameViewModel.hintCounts.setValue(EvlezoTools.boxIntArray(w.getHintCounts()));
                  com.facebook.internal.security.Analytics.logEvent("hint_cate");
                  hintUsed = true;
                }
              }
              else
              {
                // When the first element of w.getHintCounts() is not positive, lastChoice is set to
                // 0 instead of giving the hint.
                gameViewModel.lastChoice.setValue(0);
              }
            }
          }
          catch (Exception e)
          {
            // Any exception in the hint path is logged and not rethrown, and the click then ends
            // silently.
            EvlezoApp.logError(e, "csh.vm_PBVM_hintCategory", null);
          }
          if (hintUsed) {
            EvlezoApp.getInstance().getSoundPlayer().playHintSound();
          }
        }
        return;
      }
    default:
      {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        // getActivity() must be a MainActivity, or the cast below throws.
        GameOptionsDialog gameOptionsDialog = new GameOptionsDialog();
        ((MainActivity)playboard.getActivity()).showDialogFragment(gameOptionsDialog, "csh.u_GOD");
        return;
      }
    }
  }
}
