/*
 * Handles a pending rewarded ad. The JSON text is parsed into a WordViewModel.PendingState, and
 * when it is pending the playboard shows a rewarded ad for the stored chance.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.valtetor.hangman3.viewmodel.StateTypeToken;
import com.valtetor.hangman3.viewmodel.WordViewModel;

public final class PendingRewardedAdObserver implements Observer
{
	public final PlayboardFragment owner;

	@Override
	public void onChanged(Object t)
	{
		// A null value, as after the text is cleared below, is ignored.
		if(((String)t) == null) return;

		WordViewModel.PendingState pendingState = (WordViewModel.PendingState)new Gson().fromJson((String)t,new StateTypeToken().getType());
		if(pendingState.pending) { owner.showRewardedAd(pendingState.pendingChance); }
		// Clears the text after handling, so the same pending state is not acted on again.
		owner.hintViewModel.text.setValue(null);
	}

	public PendingRewardedAdObserver(PlayboardFragment owner)
	{
		this.owner = owner;
	}
}
