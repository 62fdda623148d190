package com.valtetor.hangman3.ui;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * One class serves two screens: TYPE_RETRY requires a LeagueFragment, and any other action
 * requires a PlayerFragment, or the cast throws.
 */
public final class RetryOrRankClickListener implements View.OnClickListener
{
	//CONSTANTS
	final static int TYPE_RETRY = 0;
	final static int TYPE_VIEW_CONTINUE = 1;

	//VARIABLES
	public final int action;
	public final Fragment fragment;

	@Override
	public void onClick(View view)
	{
		switch (action)
		{
			case TYPE_RETRY:
				LeagueFragment fragmentOne = (LeagueFragment)fragment;
				EvlezoApp.getInstance().getSoundPlayer().playClickSound();
				((MainActivity)fragmentOne.getActivity()).signInToPlayGames(true);
				// The retry button and the error text are hidden, and the spinner is shown while
				// sign-in runs.
				view.setVisibility(View.GONE);
				fragmentOne.getView().findViewById(R.id.leagueFragment_tvErrorDescription).setVisibility(View.GONE);
				fragmentOne.getView().findViewById(R.id.leagueFragment_pbLoading).setVisibility(View.VISIBLE);
				break;
			case TYPE_VIEW_CONTINUE:
			// Unknown action values fall through to the rank-reveal behaviour.
			default:
				PlayerFragment fragmentTwo = (PlayerFragment)fragment;
				EvlezoApp.getInstance().getSoundPlayer().playClickSound();
				view.setVisibility(View.INVISIBLE);
				fragmentTwo.getView().findViewById(R.id.playerFragment_tvRankData).setVisibility(View.VISIBLE);
				// Rank data stays visible for 2500 ms, then RankRevealRunnable restores the icon.
				new Handler().postDelayed(new RankRevealRunnable(fragmentTwo),2500);
				break;
		}
	}

	public RetryOrRankClickListener(Fragment fragment, int action)
	{
		this.action = action;
		this.fragment = fragment;
	}
}
