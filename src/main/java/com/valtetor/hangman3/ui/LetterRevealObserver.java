/*
 * Puzzle observer that copies each newly guessed letter into its tagged board view and plays the
 * right-guess sound when the letter qualifies.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.data.Puzzle;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.views.TextView_Evlezo;

import java.util.ArrayList;
import java.util.Iterator;

// Shows newly guessed letters on the board and plays the sound for a right guess.
public final class LetterRevealObserver implements Observer {
    public final PlayboardFragment fragment;

    public LetterRevealObserver(PlayboardFragment playboardFragment) {
        this.fragment = playboardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Puzzle puzzle = (Puzzle) obj;
        Iterator it = ((ArrayList) puzzle.letters).iterator();
        while (it.hasNext()) {
            Letter letter = (Letter) it.next();
            TextView_Evlezo letterView = this.fragment.getView().findViewWithTag(new StringBuilder("csh.u_PBFletter").append(letter.index).toString());
            // Only guessed letters whose view text differs are updated, so re-emitting the same
            // puzzle replays no sound.
            if (letterView != null && letter.guessed && !letter.letter.equals(letterView.getText())) {
                letterView.setText(letter.letter);
                int i = letter.index;
                // Index 0 sounds only at difficulty 3; nothing sounds once the puzzle is solved or
                // during a hint reveal.
                if ((i > 0 || (i == 0 && this.fragment.gameViewModel.getDifficulty() == 3)) && !puzzle.solved && !this.fragment.revealingHint) {
                    EvlezoApp.getInstance().getSoundPlayer().playSound(R.raw.sfx_right);
                }
                // Cleared after the first letter changed in a pass, so further changed letters in
                // that pass can sound.
                this.fragment.revealingHint = false;
            }
        }
    }
}
