/*
 * Observes the score and writes it, formatted with digit grouping for the saved app locale, into
 * the playboard's score text view.
 */
package com.valtetor.hangman3.ui;

import java.text.NumberFormat;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.library.views.TextView_Evlezo;

public final class PlayboardScoreObserver
  implements Observer<Integer>
{
  public final PlayboardFragment playboard;
  
  public PlayboardScoreObserver(PlayboardFragment playboardFragment)
  {
    this.playboard = playboardFragment;
  }
  
  public final void onChanged(Integer score)
  {
    // Uses the saved app locale, so 12345 shows as "12,345" under English and "12.345" under
    // German.
    NumberFormat numberFormat = NumberFormat.getInstance(LanguageManager.getSavedLocale());
    // The view is looked up on every change, so a score must only be posted while the fragment's
    // view exists; getView() returns null otherwise.
    TextView_Evlezo scoreView = this.playboard.getView().findViewById(R.id.playboard_tvScore);
    scoreView.setText(numberFormat.format(score));
  }
}
