/*
 * Shows the word-category panel for a word report and hides the report-word panel. The first click
 * builds the rows: it reads the string resources cat01_title to cat28_title, keeps those that
 * exist and are not empty, sorts them by title and adds one clickable row per category, with its
 * number as the tag. Later clicks reuse these rows and call resetReportCategorySelection instead.
 * The report button is disabled each time the panel opens.
 */
package com.valtetor.hangman3.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.EvlezoTools;
import com.valtetor.library.views.TextView_Evlezo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ReportWordCategoryOpenListener implements View.OnClickListener {
	public final PlayboardFragment playboardFragment;

	/**
	 * Receives the click event from the button and displays the list of word
	 * categories.
	 *
	 * @param view
	 *            The View that was clicked.
	 */
	@Override
	public final void onClick(final View view) {
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();

		// reportCategoriesBuilt lives on the fragment, so the rows are built only once for each
		// fragment instance.
		if (!playboardFragment.reportCategoriesBuilt) {
			final TableLayout table = playboardFragment.getView().findViewById(R.id.playboard_reportWordCategory_tblCategories);
			table.removeAllViews();
			final LayoutInflater inflater = LayoutInflater.from(playboardFragment.getActivity());
			final Context context = playboardFragment.getContext();
			final List<String> lstCategories = new ArrayList<>();
			for (int i = 0; i < 28; ++i) {
				// Formats the numbers 1 to 28 as two digits with Locale.US, for example 1 gives
				// "01", so the resource name is "cat01_title".
				final String sIdCategory = String.format(Locale.US, "%02d", i + 1);
				String sCategory = "cat" + sIdCategory + "_title";
				int iStringId = context.getResources().getIdentifier(sCategory, "string", EvlezoApp.getInstance().getAppPackageName());
				// getIdentifier returns 0 when no resource has that name, so missing categories
				// are skipped.
				if (iStringId > 0) {
					sCategory = context.getString(iStringId);
					if (sCategory != null && sCategory.length() > 0) {
						// Each entry is "title|number", for example a title with number 3 gives
						// "...|3", so sorting orders the categories by title first.
						lstCategories.add(sCategory + "|" + (i + 1));
					}
				}
			}
			Collections.sort(lstCategories);
			TableRow tr;
			for (final String sCategory : lstCategories) {
				// sTags[0] becomes the row text and sTags[1] the category number.
				final String[] sTags = EvlezoTools.splitStrings(sCategory);
				if (sTags[0] != null && (sTags.length > 0 & Integer.valueOf(sTags[1]) > 0)) {
					tr = (TableRow) inflater.inflate(R.layout.row_language, null, false);
					((TextView_Evlezo) tr.findViewById(R.id.rowLanguage_tvDescription)).setText(sTags[0]);
					// The tag is the category number as a string; ReportWordCategorySelectListener
					// reads it back with Integer.valueOf.
					tr.setTag(sTags[1]);
					tr.setOnClickListener(playboardFragment.reportCategoryListener);
					table.addView(tr);
				} else {
					// Entries that fail the check are logged and get no row.
					EvlezoApp.logError(new Exception("Invalid data"), "csh.u_PBF", sCategory);
				}
			}
			// Set only after all rows are added, so the next click takes the reset branch.
			playboardFragment.reportCategoriesBuilt = true;
		} else {
			PlayboardFragment.resetReportCategorySelection(playboardFragment);
		}
		// The report button is disabled on every open, whether the rows are new or reused.
		playboardFragment.getView().findViewById(R.id.playboard_reportWordCategory_btnReport).setEnabled(false);
		playboardFragment.getView().findViewById(R.id.playboard_layReportWordCategory).setVisibility(View.VISIBLE);
		playboardFragment.getView().findViewById(R.id.playboard_layReportWord).setVisibility(View.GONE);
	}

	public ReportWordCategoryOpenListener(final PlayboardFragment playboardFragment) {
		this.playboardFragment = playboardFragment;
	}
}
