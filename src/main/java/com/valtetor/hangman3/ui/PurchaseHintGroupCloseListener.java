package com.valtetor.hangman3.ui;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class PurchaseHintGroupCloseListener implements View.OnClickListener {
	public final PurchaseHintDialog hintFragment;

	/**
	 * Receives the click event from the close button and hides the error and
	 * login group.
	 *
	 * @param view
	 *            The View that was clicked.
	 */
	@Override
	public final void onClick(final View view) {
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();
		hintFragment.getView().findViewById(R.id.purchaseHint_error_group).setVisibility(View.GONE);
		// Resets the status to 0 with a null argument, like PurchaseHintCloseListener, but without
		// requesting a Play Games sign-in.
		hintFragment.hintViewModel.setResult(0, null);
	}

	public PurchaseHintGroupCloseListener(final PurchaseHintDialog hintFragment) {
		this.hintFragment = hintFragment;
	}
}
