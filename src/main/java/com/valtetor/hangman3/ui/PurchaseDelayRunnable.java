/*
 * Resets the playboard's ads view model result to 0 with no data; PurchaseActivatedObserver posts
 * it with a 2-second delay.
 */
package com.valtetor.hangman3.ui;

public final class PurchaseDelayRunnable implements Runnable
{
	public final PurchaseActivatedObserver owner;

	@Override
	public void run()
	{
		owner.owner.adsViewModel.setResult(0,null);
	}

	public PurchaseDelayRunnable(PurchaseActivatedObserver owner)
	{
		this.owner = owner;
	}
}
