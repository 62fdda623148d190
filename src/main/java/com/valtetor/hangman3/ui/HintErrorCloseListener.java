/*
 * Closes the purchase-hint error button. It plays a click sound, hides the button and resets the
 * hint view model result to 0 with no data.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class HintErrorCloseListener implements View.OnClickListener
{
	public final PurchaseHintDialog fragment;

	@Override
	public void onClick(View view)
	{
		//ERROR CLOSE BUTTON IS CLICKED
		//HIDE IT AND NOTIFY THE VIEW MODEL
		EvlezoApp.getInstance().getSoundPlayer().playClickSound();
		// Needs the dialog's view to still exist, since getView() is used directly.
		fragment.getView().findViewById(R.id.purchaseHint_error_ivBtnClose).setVisibility(View.GONE);
		fragment.hintViewModel.setResult(0,null);
	}

	public HintErrorCloseListener(PurchaseHintDialog fragment)
	{
		this.fragment = fragment;
	}
}
