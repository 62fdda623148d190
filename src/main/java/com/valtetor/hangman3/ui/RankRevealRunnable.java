/*
 * Hides the player's rank data and shows the rank icon again, undoing the reveal done by
 * SignInOrRankClickListener.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class RankRevealRunnable implements Runnable
{
	public final PlayerFragment owner;

	@Override
	public void run()
	{
		try
		{
			// The delayed run may come after the fragment has left the screen, and then it does
			// nothing.
			if(owner.getView() == null || !owner.isVisible()) return;
			// Undoes SignInOrRankClickListener: the rank data is hidden and the rank icon is shown
			// again.
			owner.getView().findViewById(R.id.playerFragment_tvRankData).setVisibility(View.INVISIBLE);
			owner.getView().findViewById(R.id.playerFragment_ivRank).setVisibility(View.VISIBLE);
		}
		catch(Exception ex) { EvlezoApp.logError(ex,"csh.u_PF",null); }
	}

	public RankRevealRunnable(PlayerFragment owner)
	{
		this.owner = owner;
	}
}
