/*
 * Shows one step of the rating dialog for each state value. State 0 only moves the view model to
 * 1. States 1 to 3 show the matching step and hide the others. Step 2 also shows the shared part,
 * animates the stars and fills the description with the preferred rating, and step 3 keeps the
 * shared part visible. Other values, such as the 4 set before dismissing, change nothing.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.viewmodel.RatingViewModel;
import com.valtetor.library.views.TextView_Evlezo;

public final class RateStateObserver implements Observer<Integer> {
    public final RateDialogFragment dialog;

    public RateStateObserver(RateDialogFragment dialog) { this.dialog = dialog; }

    @Override
    public final void onChanged(Integer rating) {

        switch (rating) {
            case 0:
                // Setting 1 makes this observer run again and lay out step 1, so 0 serves as a
                // starting value.
                dialog.rateViewModel.setRating(1);
                break;

            case 1:
                // INVISIBLE, unlike GONE, keeps each hidden step in the layout.
                dialog.getView().findViewById(R.id.dialogRate_step1).setVisibility(View.VISIBLE);
                dialog.getView().findViewById(R.id.dialogRate_step2).setVisibility(View.INVISIBLE);
                dialog.getView().findViewById(R.id.dialogRate_shared_step2_3).setVisibility(View.INVISIBLE);
                dialog.getView().findViewById(R.id.dialogRate_step3).setVisibility(View.INVISIBLE);
                RateDialogFragment.updateStars(dialog);
                break;

            case 2:
                dialog.getView().findViewById(R.id.dialogRate_step1).setVisibility(View.INVISIBLE);
                dialog.getView().findViewById(R.id.dialogRate_step2).setVisibility(View.VISIBLE);
                dialog.getView().findViewById(R.id.dialogRate_shared_step2_3).setVisibility(View.VISIBLE);
                dialog.getView().findViewById(R.id.dialogRate_step3).setVisibility(View.INVISIBLE);
                dialog.animateStars(true);

                TextView_Evlezo tvDescription = dialog.getView().findViewById(R.id.dialogRate_tvPresentDescription);
                // The preferred rating, for example 5, is placed into the description's format
                // string.
                tvDescription.setText(String.format(dialog.getString(R.string.AR_step2_description), RatingViewModel.getPreferredRating()));
                break;

            case 3:
                dialog.getView().findViewById(R.id.dialogRate_step1).setVisibility(View.INVISIBLE);
                dialog.getView().findViewById(R.id.dialogRate_step2).setVisibility(View.INVISIBLE);
                dialog.getView().findViewById(R.id.dialogRate_shared_step2_3).setVisibility(View.VISIBLE);
                dialog.getView().findViewById(R.id.dialogRate_step3).setVisibility(View.VISIBLE);
                break;

        }
    }
}
