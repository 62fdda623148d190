package com.valtetor.hangman3.ui;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Click handler for the purchase-hint error close button. The hosting activity must be a
 * MainActivity, or the cast throws ClassCastException.
 */
public final class PurchaseHintCloseListener implements View.OnClickListener {
	public final PurchaseHintDialog hintFragment;

	/**
	 * Receives the click event, signs in to Play Games, hides the close button
	 * and resets the status of the view model.
	 *
	 * @param view
	 *            The View that was clicked.
	 */
	@Override
	public final void onClick(final View view) {
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();
		((MainActivity)hintFragment.getActivity()).signInToPlayGames(true);
		hintFragment.getView().findViewById(R.id.purchaseHint_error_ivBtnClose).setVisibility(View.GONE);
		// The status is reset only after sign-in is requested and the button is hidden, so
		// observers of the status see the cleared state last.
		hintFragment.hintViewModel.setResult(0, null);
	}

	public PurchaseHintCloseListener(final PurchaseHintDialog hintFragment) {
		this.hintFragment = hintFragment;
	}
}
