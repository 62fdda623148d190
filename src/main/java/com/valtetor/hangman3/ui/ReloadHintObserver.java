/*
 * Draws the reload dialog for the hint id held in its ProgressViewModel. Ids 0, 1 and 2 each get
 * their own reload icon and a description formatted with a number: 3 for the first two and 5 for
 * the third. Any other id is logged as invalid and the dialog is dismissed.
 */
package com.valtetor.hangman3.ui;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.views.TextView_Evlezo;

public final class ReloadHintObserver implements Observer<Integer> {

    public final ReloadHintDialog dialog;

    public ReloadHintObserver(final ReloadHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(final Integer hintId) {
        // Switching on the Integer unboxes it, so the value must not be null; ReloadHintDialog
        // only seeds progress with ids above -1.
        switch (hintId) {
            case 0:
                ((ImageView) this.dialog.getView().findViewById(R.id.reloadHint_ivHintIcon)).setImageResource(R.drawable.ic_hint_category_reload);
                ((TextView_Evlezo) this.dialog.getView().findViewById(R.id.reloadHint_tvDescription)).setText(String.format(this.dialog.getString(R.string.reloadHint_description), 3));
                break;
            case 1:
                ((ImageView) this.dialog.getView().findViewById(R.id.reloadHint_ivHintIcon)).setImageResource(R.drawable.ic_hint_letter_reload);
                ((TextView_Evlezo) this.dialog.getView().findViewById(R.id.reloadHint_tvDescription)).setText(String.format(this.dialog.getString(R.string.reloadHint_description), 3));
                break;
            case 2:
                ((ImageView) this.dialog.getView().findViewById(R.id.reloadHint_ivHintIcon)).setImageResource(R.drawable.ic_hint_bomb_reload);
                ((TextView_Evlezo) this.dialog.getView().findViewById(R.id.reloadHint_tvDescription)).setText(String.format(this.dialog.getString(R.string.reloadHint_description), 5));
                break;
            default:
                EvlezoApp.logError(new Exception("Invalid Hint ID (" + hintId + ")"), "csh.u_RHD", null);
                this.dialog.dismiss();
        }
    }
}
