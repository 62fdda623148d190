/*
 * Handles two kinds of click: starting a Play Games sign-in from the league screen, and briefly
 * revealing a player's rank.
 */
package com.valtetor.hangman3.ui;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * One class serves two screens: TYPE_SIGN_IN requires a LeagueFragment, and any other action
 * requires a PlayerFragment, or the cast throws.
 */
public final class SignInOrRankClickListener implements View.OnClickListener
{
	//CONSTANTS
	final static int TYPE_SIGN_IN = 0;
	final static int TYPE_SHOW_RANK = 1;

	//VARIABLES
	public final int action;
	public final Fragment fragment;

	@Override
	public void onClick(View view)
	{
		switch (action)
		{
			case TYPE_SIGN_IN:
				LeagueFragment leagueFragment = (LeagueFragment)fragment;
				EvlezoApp.getInstance().getSoundPlayer().playClickSound();
				((MainActivity)leagueFragment.getActivity()).signInToPlayGames(true);
				// The sign-in button hides itself and the error text and shows the loading bar
				// while sign-in runs.
				view.setVisibility(View.GONE);
				leagueFragment.getView().findViewById(R.id.leagueFragment_tvErrorDescription).setVisibility(View.GONE);
				leagueFragment.getView().findViewById(R.id.leagueFragment_pbLoading).setVisibility(View.VISIBLE);
				break;
			case TYPE_SHOW_RANK:
			// TYPE_SHOW_RANK and any unknown action both take this branch.
			default:
				PlayerFragment playerFragment = (PlayerFragment)fragment;
				EvlezoApp.getInstance().getSoundPlayer().playClickSound();
				// The icon becomes INVISIBLE rather than GONE, so it keeps its layout space while
				// the rank data shows.
				view.setVisibility(View.INVISIBLE);
				playerFragment.getView().findViewById(R.id.playerFragment_tvRankData).setVisibility(View.VISIBLE);
				// After 2500 ms, RankRevealRunnable swaps the two views back. Handler() binds to
				// the calling thread's looper, which is the main thread for clicks.
				new Handler().postDelayed(new RankRevealRunnable(playerFragment),2500);
				break;
		}
	}

	public SignInOrRankClickListener(Fragment fragment, int action)
	{
		this.action = action;
		this.fragment = fragment;
	}
}
