/*
 * Switches the options dialog's score caption as the observed flag changes. True shows
 * gameOptions_scoreTotal, false shows gameOptions_scoreSeason, and null leaves the text unchanged.
 * The caption view is looked up through getView(), so the dialog's view must exist when a value
 * arrives.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.library.views.TextView_Evlezo;

public final class ScoreTotalObserver
  implements Observer<Boolean>
{
  public final GameOptionsDialog fragment;
  
  public ScoreTotalObserver(GameOptionsDialog gameOptionsDialog)
  {
    this.fragment = gameOptionsDialog;
  }
  
  public final void onChanged(Boolean showTotal)
  {
    if (showTotal != null)
    {
      if (showTotal.booleanValue())
      {
        TextView_Evlezo scoreShownView = fragment.getView().findViewById(R.id.gameOptions_tvScoreShownData);
        scoreShownView.setText(R.string.gameOptions_scoreTotal);
        return;
      }
      TextView_Evlezo scoreShownView = fragment.getView().findViewById(R.id.gameOptions_tvScoreShownData);
      scoreShownView.setText(R.string.gameOptions_scoreSeason);
    }
  }
}
