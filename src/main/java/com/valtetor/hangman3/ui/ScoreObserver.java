/*
 * Writes a score into the data migration dialog. The Integer is formatted with the saved locale's
 * NumberFormat, and that text is passed to String.format as the argument of the MD_score template.
 * The value must be a non-null Integer, and the dialog must have a view.
 */
package com.valtetor.hangman3.ui;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.library.views.TextView_Evlezo;

import java.text.NumberFormat;

public final class ScoreObserver implements androidx.lifecycle.Observer<Object> {
    public final DataMigrationDialog owner;

    public ScoreObserver(DataMigrationDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onChanged(Object obj) {
        final Integer num = (Integer) obj;
        NumberFormat format = NumberFormat.getInstance(LanguageManager.getSavedLocale());
        ((TextView_Evlezo) this.owner.getView().findViewById(R.id.dataMigration_tvScore)).setText(String.format(this.owner.getString(R.string.MD_score), format.format(num)));
    }
}
