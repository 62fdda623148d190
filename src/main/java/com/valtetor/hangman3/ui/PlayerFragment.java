/*
 * Shows one player's profile, chosen by the uID and nn arguments. ConnectionViewModel holds the
 * result entry and a loading flag, and each has its own observer. GameViewModel's dataLiveData
 * goes to PlayerDataObserver, which copies a downloaded payload into result and clears loading.
 * For the locally saved player the entry is built from local values; for anyone else, loading is
 * set to true for its observer to handle.
 */
package com.valtetor.hangman3.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.data.webservice.RankingEntry;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.ConnectionViewModel;
import com.valtetor.hangman3.viewmodel.GameViewModel;
import com.valtetor.library.views.TextView_Evlezo;

public class PlayerFragment extends Fragment
{
	//VARIABLES
	public ConnectionViewModel viewModel;
	/**
	 * Scoped to this fragment and separate from viewModel; only its dataLiveData is used here.
	 */
	public GameViewModel rankViewModel;

	//FRAGMENT METHODS
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//Apply application language (from user preference)
		LanguageManager.applyLocale(getActivity());

		//Inflate fragment layout
		return inflater.inflate(R.layout.fragment_player,container,false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		//Call super
		super.onViewCreated(view, savedInstanceState);

		//Setup ViewModel
		viewModel = new ViewModelProvider(this).get(ConnectionViewModel.class);
		rankViewModel = new ViewModelProvider(this).get(GameViewModel.class);

		//Add observers to playboard data
		Bundle params = getArguments();
		// A missing uID gives 0 and a missing nn an empty nickname. getArguments() must not be
		// null.
		int id = params.getInt("uID",0);
		String nickname = params.getString("nn","");
		viewModel.result.observe(getViewLifecycleOwner(),new PlayerStatsObserver(this));
		viewModel.loading.observe(getViewLifecycleOwner(),new PlayerDataRequestObserver(this));
		rankViewModel.dataLiveData.observe(getViewLifecycleOwner(),new PlayerDataObserver(this));

		//Set listeners
		getView().findViewById(R.id.playerFragment_btnClose).setOnClickListener(new com.facebook.internal.e0(this, 2));
		// The rank icon reveals the rank data for 2.5 seconds through SignInOrRankClickListener.
		getView().findViewById(R.id.playerFragment_ivRank).setOnClickListener(new SignInOrRankClickListener(this, SignInOrRankClickListener.TYPE_SHOW_RANK));

		//Load player data
		((TextView_Evlezo)view.findViewById(R.id.playerFragment_tvNickname)).setText(nickname);
		// playerId caches the last player id loaded, so recreating the view for the same player does
		// not load again.
		if(viewModel.playerId != id)
		{
			// Both are stored before the branch, so the local entry below reads them from the view
			// model.
			viewModel.playerId = id; viewModel.nickname = nickname;

			//Current user logged - use local data
			if(id == com.tapjoy.w.getSaveFlag())
			{
				//Generate entry data from locale data
				RankingEntry entry = new RankingEntry();
				entry.id = viewModel.playerId;
				entry.name = viewModel.nickname;
				entry.score = com.tapjoy.w.getBonusCount();
				// Difficulties are numbered 1, 2 and 3 for easy, normal and hard, the same numbers
				// the difficulty buttons set.
				entry.easyStats = androidx.constraintlayout.widget.WordStats.getStatsText(1);
				entry.normalStats = androidx.constraintlayout.widget.WordStats.getStatsText(2);
				entry.hardStats = androidx.constraintlayout.widget.WordStats.getStatsText(3);
				entry.leagueId = com.tapjoy.w.getLevelHints();
				entry.leagueScore = com.tapjoy.w.getBonusHints();
				// With no stored value, trophies default to -1 followed by eleven zeros, which
				// makes twelve |-separated fields.
				entry.trophies = EvlezoApp.getInstance().getPrefsManager().getString("csh.m_UM_210","-1|0|0|0|0|0|0|0|0|0|0|0");
				entry.legacyScore = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_UM_302",0);
				entry.legacyCoins = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_UM_303",0);
				entry.legacyEasyStats = androidx.constraintlayout.widget.WordStats.getLegacyStats(1);
				entry.legacyNormalStats = androidx.constraintlayout.widget.WordStats.getLegacyStats(2);
				entry.legacyHardStats = androidx.constraintlayout.widget.WordStats.getLegacyStats(3);

				// Setting result directly shows the entry through PlayerStatsObserver, and loading
				// is left unchanged.
				viewModel.result.setValue(entry);
			}

			//Other user logged - download data
			else { viewModel.loading.setValue(true); }
		}
	}
}
