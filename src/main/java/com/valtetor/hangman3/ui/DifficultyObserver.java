/*
 * Keeps the options dialog's difficulty controls in step with the observed difficulty, handled as
 * 1, 2 or 3. On each value it may play a click sound, stores the value in the dialog's
 * lastDifficulty and moves the seek bar. It also recolors the three labels, enables or disables
 * the two hint icons, moves the description panel and shows that difficulty's word score. Last, it
 * chooses between the Continue and New Game buttons by comparing the view model's difficulty with
 * w.getSessionCount(). All views come from the dialog's rootView, which must already hold these
 * ids.
 */
package com.valtetor.hangman3.ui;

import android.animation.LayoutTransition;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.views.TextView_Evlezo;
import com.tapjoy.w;

public final class DifficultyObserver implements Observer<Integer> {
    /**
     * Dialog whose rootView, lastDifficulty and viewModel this observer reads and writes.
     */
    public final GameOptionsDialog fragment;

    public DifficultyObserver(GameOptionsDialog gameOptionsDialog) {
        this.fragment = gameOptionsDialog;
    }

    @Override
    public void onChanged(Integer nv) {
        GameOptionsDialog gameOptionsDialog = this.fragment;
        // Unboxing throws on a null value, so the observed LiveData must not emit null.
        int difficulty = nv;
        int previousDifficulty = gameOptionsDialog.lastDifficulty;
        // A negative lastDifficulty means no difficulty has been seen yet, so the first value never
        // triggers the call below. Only a real change does.
        if (previousDifficulty >= 0) {
            if (previousDifficulty != difficulty) {
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
            }
        }
        // Saved so the next call can tell a real change from a repeat: 2 then 2 plays no sound, 2
        // then 3 plays one. The seek bar set next is zero-based, so difficulty 1 maps to progress
        // 0 and 3 maps to progress 2.
        gameOptionsDialog.lastDifficulty = difficulty;
        ((SeekBar)gameOptionsDialog.rootView.findViewById(R.id.gameOptions_sbDifficultySelector)).setProgress(difficulty - 1);
        LinearLayout linearLayout = gameOptionsDialog.rootView.findViewById(R.id.gameOptions_layDifficultyDescription);
        ImageView firstLetterIcon = gameOptionsDialog.rootView.findViewById(R.id.gameOptions_ivDifficultyFirstLetterIcon);
        ImageView categoryIcon = gameOptionsDialog.rootView.findViewById(R.id.gameOptions_ivDifficultyCategoryIcon);
        TextView_Evlezo wordScoreView = gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvDifficultWordScoreValue);
        // Enabling CHANGING animates the gravity shift below.
        linearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Easy highlights its own label and enables both hint icons.
        if (difficulty == 1) {
            ((TextView_Evlezo)gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvDifficultyEasy)).setTextColor(w.getColorOrThrow(gameOptionsDialog.rootView, R.attr.sdx_text_color_highlighted));
            ((TextView_Evlezo)gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvDifficultyNormal)).setTextColor(w.getColorOrThrow(gameOptionsDialog.rootView, R.attr.sdx_text_color_common));
            ((TextView_Evlezo)gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvDifficultyHard)).setTextColor(w.getColorOrThrow(gameOptionsDialog.rootView, R.attr.sdx_text_color_common));
            firstLetterIcon.setEnabled(true);
            categoryIcon.setEnabled(true);
            // START puts the description under the Easy end.
            linearLayout.setGravity(Gravity.START);
        } else if (difficulty != 2) {
            // Values other than 1, 2 or 3 end up here and change no label, icon or gravity. The
            // word score and buttons below are still updated for them.
            if (difficulty == 3) {
                ((TextView_Evlezo)gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvDifficultyEasy)).setTextColor(w.getColorOrThrow(gameOptionsDialog.rootView, R.attr.sdx_text_color_common));
                ((TextView_Evlezo)gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvDifficultyNormal)).setTextColor(w.getColorOrThrow(gameOptionsDialog.rootView, R.attr.sdx_text_color_common));
                ((TextView_Evlezo)gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvDifficultyHard)).setTextColor(w.getColorOrThrow(gameOptionsDialog.rootView, R.attr.sdx_text_color_highlighted));
                firstLetterIcon.setEnabled(false);
                categoryIcon.setEnabled(false);
                // END puts the description under the Hard end.
                linearLayout.setGravity(Gravity.END);
            }
        } else {
            ((TextView_Evlezo)gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvDifficultyEasy)).setTextColor(w.getColorOrThrow(gameOptionsDialog.rootView, R.attr.sdx_text_color_common));
            ((TextView_Evlezo)gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvDifficultyNormal)).setTextColor(w.getColorOrThrow(gameOptionsDialog.rootView, R.attr.sdx_text_color_highlighted));
            ((TextView_Evlezo)gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvDifficultyHard)).setTextColor(w.getColorOrThrow(gameOptionsDialog.rootView, R.attr.sdx_text_color_common));
            // Normal keeps the first-letter icon enabled but disables the category icon, while
            // Hard disables both.
            firstLetterIcon.setEnabled(true);
            categoryIcon.setEnabled(false);
            // CENTER puts the description in the middle for Normal.
            linearLayout.setGravity(Gravity.CENTER);
        }
        // The score shown is WordStats.getWordScore for the new difficulty, refreshed on every
        // emission.
        wordScoreView.setText(String.valueOf(androidx.constraintlayout.widget.WordStats.getWordScore(difficulty)));
        // This compares the value held by viewModel.difficulty, not nv, against the saved
        // difficulty w.getSessionCount(). A mismatch offers New Game instead of Continue.
        // INVISIBLE keeps both buttons' space in the layout.
        if (gameOptionsDialog.viewModel.difficulty.getValue().intValue() != w.getSessionCount()) {
            gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvBtnContinue).setVisibility(View.INVISIBLE);
            gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvBtnNewGame).setVisibility(View.VISIBLE);
        } else {
            gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvBtnContinue).setVisibility(View.VISIBLE);
            gameOptionsDialog.rootView.findViewById(R.id.gameOptions_tvBtnNewGame).setVisibility(View.INVISIBLE);
        }
    }
}
