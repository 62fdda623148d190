package com.valtetor.hangman3.ui;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Click handler that only hides the Report Word panel. The fragment's view must exist when the
 * click arrives, since getView() is dereferenced.
 */
public final class ReportWordCloseListener implements View.OnClickListener {
	public final PlayboardFragment playboardFragment;

	/**
	 * Receives the click event from the close button and hides the Report Word
	 * panel.
	 *
	 * @param view
	 *            The View that was clicked.
	 */
	@Override
	public final void onClick(final View view) {
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();
		playboardFragment.getView().findViewById(R.id.playboard_layReportWord).setVisibility(View.GONE);
	}

	public ReportWordCloseListener(final PlayboardFragment playboardFragment) {
		this.playboardFragment = playboardFragment;
	}
}
