/*
 * Builds an on-screen letter keyboard as table rows of inflated key views, and turns each key
 * press into a guess on the game's view model. buildKeyboard reads keyLayout, where '|' ends a row
 * and every other character becomes one key tagged with its letter; disableKeys later finds keys
 * by that tag. The click listener reaches the view model through callbacks, which it casts to
 * KeyboardListener, so callbacks must hold one before keys are tapped. A first press moves status
 * to 2, and a guess then sets status 3 when the puzzle is solved or 4 at six misses.
 */
package com.valtetor.hangman3.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.constraintlayout.widget.WordStats;
import androidx.lifecycle.MutableLiveData;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.Puzzle;
import com.valtetor.hangman3.ui.KeyboardListener;
import com.valtetor.hangman3.ui.PlayboardFragment;
import com.valtetor.hangman3.viewmodel.HangmanViewModel;
import com.valtetor.library.views.TextView_Evlezo;

public class KeyboardView extends TableLayout {

    /**
     * Key characters in order, with '|' between rows; it must be non-null when buildKeyboard runs.
     */
    public String          keyLayout;
    public Context         context;
    public KeyboardCallbacks callbacks;

    /**
     * The pressed key is disabled at once so it cannot send its letter twice; nothing happens at
     * all while callbacks is null.
     */
    public View.OnClickListener keyClickListener = view -> {
        if (KeyboardView.this.callbacks != null) {
            view.setEnabled(false);
            String letter = view.getTag().toString();
            KeyboardListener listener = (KeyboardListener) callbacks;
            PlayboardFragment fragment = listener.owner;
            fragment.toggleCategoryDescription(false);
            HangmanViewModel viewModel = listener.owner.gameViewModel;
            // With status null or 1 the first press sets it to 2 and calls WordStats.recordGame
            // with 0 and the current difficulty.
            if (viewModel.status.getValue() == null || viewModel.status.getValue().intValue() == 1) {
                viewModel.status.setValue(2);
                WordStats.recordGame(0, viewModel.difficulty.getValue().intValue());
            }
            if (viewModel.status.getValue().intValue() == 2) {
                String usedLetters = viewModel.displayText.getValue();
                if (usedLetters == null) {
                    usedLetters = "";
                }
                // A letter already in displayText is ignored, so a repeat costs no chance; e.g.
                // with "AE" stored, pressing E changes nothing and pressing R stores "AER".
                if (!usedLetters.contains(letter)) {
                    viewModel.displayText.setValue(usedLetters.concat(letter));
                    // guessLetter returns false when the letter is not in the puzzle, and only
                    // then is chances raised by one.
                    if (!viewModel.gameState.getValue().guessLetter(letter, viewModel.keys)) {
                        MutableLiveData<Integer> mistakes = viewModel.chances;
                        mistakes.setValue(mistakes.getValue().intValue() + 1);
                    }
                    // The same Puzzle is set again so observers see the letters that guessLetter
                    // revealed.
                    MutableLiveData<Puzzle> puzzle = viewModel.gameState;
                    puzzle.setValue(puzzle.getValue());
                    // Solved is checked before the miss limit; e.g. a sixth wrong letter takes
                    // chances from 5 to 6 and sets status 4.
                    if (viewModel.gameState.getValue().solved) {
                        viewModel.updateStatus(3);
                    } else if (viewModel.chances.getValue().intValue() >= 6) {
                        viewModel.updateStatus(4);
                    }
                }
            }
        }
    };

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.KeyboardView);

        // Keys are built here only in the layout editor preview, from the first KeyboardView
        // styleable attribute; otherwise keyLayout stays unset.
        if (this.isInEditMode()) {
            this.keyLayout = attributes.getString(0);
            this.buildKeyboard(true);
        }
        // A TypedArray must be recycled once its values are read.
        attributes.recycle();
    }

    public final void disableKeys(String toDisable) {
        // Each character is looked up by tag and characters with no key are skipped; e.g. "AB"
        // disables keys A and B, while null or empty does nothing.
        if (toDisable != null && toDisable.length() > 0) {
            String letterKey;
            int i = 0;
            int len = toDisable.length();
            while (i < len) {
                letterKey = toDisable.substring(i, i + 1);
                TextView_Evlezo key = this.findViewWithTag(letterKey);
                if (key != null) {
                    key.setEnabled(false);
                }
                i = i + 1;
            }
        }
    }

    public final void buildKeyboard(boolean framedKeys) {
        Context context = this.context;
        String theKeys = this.keyLayout;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView_Evlezo button;
        String letter;
        TableRow row = new TableRow(context);
        row.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Old rows are removed first, so a second call rebuilds the keys instead of adding more.
        this.removeAllViews();
        while (theKeys.length() > 0) {
            letter = theKeys.substring(0, 1);
            theKeys = theKeys.substring(1);
            // E.g. "ABC|DE" gives a row of three keys and a row of two; as the last row is added
            // after the loop, a trailing '|' leaves an empty final row.
            if (letter.equals("|")) {
                // Start a new row
                this.addView(row);
                row = new TableRow(context);
                row.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            else {
                if (framedKeys) {
                    button = (TextView_Evlezo) inflater.inflate(R.layout.keyboard_key_frame, null);
                }
                else {
                    button = (TextView_Evlezo) inflater.inflate(R.layout.keyboard_key, null);
                }
                // Width 0 with weight 1 splits each row's width equally among its keys.
                button.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                button.setText(letter);
                // The tag is the letter the click listener sends and what disableKeys searches
                // for.
                button.setTag(letter);
                button.setOnClickListener(keyClickListener);
                row.addView(button);
            }
        }
        // final row
        this.addView(row);
    }

    public void setCallbacks_Listener(KeyboardCallbacks listener) {
        // The click listener casts this to KeyboardListener.
        this.callbacks = listener;
    }

    public interface KeyboardCallbacks {
    }
}
