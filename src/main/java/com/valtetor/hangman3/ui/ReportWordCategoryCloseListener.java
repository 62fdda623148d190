package com.valtetor.hangman3.ui;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Hides only the category list. The Report Word panel, which was hidden when the list opened,
 * stays hidden.
 */
public final class ReportWordCategoryCloseListener implements View.OnClickListener {
	public final PlayboardFragment playboardFragment;

	/**
	 * Receives the click event from the close button and hides the list of word
	 * categories.
	 *
	 * @param view
	 *            The View that was clicked.
	 */
	@Override
	public final void onClick(final View view) {
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();
		playboardFragment.getView().findViewById(R.id.playboard_layReportWordCategory).setVisibility(View.GONE);
	}

	public ReportWordCategoryCloseListener(final PlayboardFragment playboardFragment) {
		this.playboardFragment = playboardFragment;
	}
}
