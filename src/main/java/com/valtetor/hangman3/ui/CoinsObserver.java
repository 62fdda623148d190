/*
 * Shows a coin count in the data migration dialog. Each change is formatted with the saved
 * locale's NumberFormat and written into the coins text view. The value must be a non-null
 * Integer, and the dialog must still have a view.
 */
package com.valtetor.hangman3.ui;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.library.views.TextView_Evlezo;

import java.text.NumberFormat;

public final class CoinsObserver implements androidx.lifecycle.Observer<Object> {
    public final DataMigrationDialog owner;

    public CoinsObserver(DataMigrationDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onChanged(Object obj) {
        final Integer num = (Integer) obj;
        NumberFormat format = NumberFormat.getInstance(LanguageManager.getSavedLocale());
        ((TextView_Evlezo) this.owner.getView().findViewById(R.id.dataMigration_tvCoins)).setText(format.format(num));
    }
}
