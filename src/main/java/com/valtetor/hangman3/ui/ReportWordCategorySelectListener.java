/*
 * Handles a tap on a category row in the word-report panel. It clears the background of the row
 * that carries the tapped view's tag and joins the current puzzle's letters into the reported
 * word. It then sends a report with type 4 and the category number taken from the tag. Finally it
 * hides the category panel and the report-word button and label, and shows a "submitted" toast.
 */
package com.valtetor.hangman3.ui;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.data.Puzzle;
import com.valtetor.hangman3.tools.EvlezoApp;

public final class ReportWordCategorySelectListener implements View.OnClickListener {
	public final PlayboardFragment playboardFragment;

	/**
	 * Receives the click event from a category row and sends the word report
	 * with the selected category.
	 *
	 * @param view
	 *            The View that was clicked.
	 */
	@Override
	public final void onClick(final View view) {
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();
		final TableLayout layCategories = playboardFragment.getView().findViewById(R.id.playboard_reportWordCategory_tblCategories);
		// findViewWithTag matches the tag with equals, so it finds the row whose category-number
		// tag was set by ReportWordCategoryOpenListener.
		final TableRow rowToReset = layCategories.findViewWithTag(view.getTag().toString());
		if (rowToReset != null) {
			rowToReset.setBackgroundResource(0);
		}
		final Puzzle p = playboardFragment.gameViewModel.gameState.getValue();
		String sWord = "";
		// Letters are joined in their stored order. An empty letter list sends an empty word.
		for (final Letter l : p.letters) {
			sWord = sWord.concat(l.letter);
		}
		// The tag string is parsed back to the category number, for example "3" gives 3, and 4 is
		// passed as the report type.
		playboardFragment.reportViewModel.sendReport(p.levelId, sWord, 4, Integer.valueOf(view.getTag().toString()));
		playboardFragment.getView().findViewById(R.id.playboard_layReportWordCategory).setVisibility(View.GONE);
		// INVISIBLE keeps the button's layout space, unlike GONE, so the surrounding views do not
		// move.
		playboardFragment.getView().findViewById(R.id.playboard_ivBtnReportWord).setVisibility(View.INVISIBLE);
		playboardFragment.getView().findViewById(R.id.playboard_tvReportWord).setVisibility(View.INVISIBLE);
		((MainActivity) playboardFragment.getActivity()).showToast(playboardFragment.getString(R.string.playboard_reportWord_Submitted));
	}

	public ReportWordCategorySelectListener(final PlayboardFragment playboardFragment) {
		this.playboardFragment = playboardFragment;
	}
}
