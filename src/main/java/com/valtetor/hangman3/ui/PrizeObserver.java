/*
 * LiveData observer for the data migration dialog that writes three prize counts into its quantity
 * labels. Each count is formatted together with the same total, which is read from w.getHintCap().
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.library.views.TextView_Evlezo;

public final class PrizeObserver implements Observer<Integer[]>
{
    public final DataMigrationDialog fragment;

    public PrizeObserver(DataMigrationDialog caller)
    {
        fragment = caller;
    }

    @Override
    public void onChanged(Integer[] values)
    {
        int total = com.tapjoy.w.getHintCap();
        // values must hold at least three entries, because a shorter array throws. Index 0 fills
        // the category label, 1 the letter label and 2 the bomb label.
        String template = fragment.getString(R.string.DP_prizeQuantity);

        // Set every quantity text updated in the layout
        ((TextView_Evlezo) fragment.getView().findViewById(R.id.dataMigration_tvPrizeCategoryCount)).setText(String.format(template, values[0], total));
        ((TextView_Evlezo) fragment.getView().findViewById(R.id.dataMigration_tvPrizeLetterCount)).setText(String.format(template, values[1], total));
        ((TextView_Evlezo) fragment.getView().findViewById(R.id.dataMigration_tvPrizeBombCount)).setText(String.format(template, values[2], total));
    }
}
