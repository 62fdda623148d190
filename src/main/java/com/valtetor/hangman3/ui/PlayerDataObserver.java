/*
 * Takes a downloaded BoardResponse, publishes its RankingEntry payload as the player result and
 * sets loading to false.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import com.valtetor.hangman3.data.webservice.BoardResponse;
import com.valtetor.hangman3.data.webservice.RankingEntry;

public final class PlayerDataObserver implements Observer
{
	public final PlayerFragment owner;

	@Override
	public void onChanged(Object t)
	{
		//Get player data
		BoardResponse response = (BoardResponse)t;
		RankingEntry payload = response.getPayload();

		owner.viewModel.result.setValue(payload);
		// Loading is cleared only after result is set, so the result is already there when loading
		// turns off.
		owner.viewModel.loading.setValue(false);
	}

	public PlayerDataObserver(PlayerFragment owner)
	{
		this.owner = owner;
	}
}
