package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

/**
 * Forwards every emitted array to updatePrices unchanged, including null. Any checks are left to
 * that method.
 */
public final class PurchasePricesObserver implements Observer<Integer[]> {
	public final PurchaseHintDialog hintFragment;

	/**
	 * Passes the values received from the view model to the fragment.
	 *
	 * @param result
	 *            Array of values from the view model.
	 */
	@Override
	public final void onChanged(final Integer[] result) {
		hintFragment.updatePrices(result);
	}

	public PurchasePricesObserver(final PurchaseHintDialog fragment) {
		this.hintFragment = fragment;
	}
}
