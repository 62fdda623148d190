package com.valtetor.hangman3.ui;

import android.view.View;
import android.widget.TableLayout;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.views.TextView_Evlezo;

public final class LeagueStatusObserver implements Observer<Integer> {
	public final LeagueFragment leagueFragment;

	/**
	 * Show an error if something went wrong with the web service.
	 *
	 * @param change
	 *            Status code of the web service request.
	 */
	@Override
	public final void onChanged(final Integer change) {
		// The loading indicators are hidden for every status, including the retry path.
		leagueFragment.getView().findViewById(R.id.leagueFragment_pbLoading).setVisibility(View.GONE);
		leagueFragment.getView().findViewById(R.id.leagueFragment_tvLoading).setVisibility(View.GONE);
		switch (change) {
			// Statuses 0 to 2 clear retriedOnce, so a later status 10 may again retry once.
			case 0:
			case 1:
			case 2:
				leagueFragment.retriedOnce = false;
				break;
			case 10:
				com.tapjoy.w.setLevelHints(0);
				// The first 10 only refreshes and returns, and a second 10 in a row shows the
				// message below.
				if (!leagueFragment.retriedOnce) {
					leagueFragment.retriedOnce = true;
					leagueFragment.leagueViewModel.fetchLeaderboard();
					return;
				}
				// Falls through when the request was already repeated once.
			case 60:
				((TableLayout) leagueFragment.getView().findViewById(R.id.leagueFragment_tbLeaderboard)).removeAllViews();
				((TextView_Evlezo) leagueFragment.getView().findViewById(R.id.leagueFragment_tvErrorDescription)).setText(R.string.errmsg_ws_scheduled_process);
				leagueFragment.getView().findViewById(R.id.leagueFragment_tvErrorDescription).setVisibility(View.VISIBLE);
				break;
			// Any other status is treated as a failure. This is the only branch that shows the
			// retry button, and its message depends on connectivity.
			default:
				final TextView_Evlezo errorDescription = leagueFragment.getView().findViewById(R.id.leagueFragment_tvErrorDescription);
				if (!EvlezoApp.getInstance().isOnline()) {
					errorDescription.setText(R.string.errmsg_NoInternet);
				} else {
					errorDescription.setText(R.string.LF_errorDescription);
				}
				((TableLayout) leagueFragment.getView().findViewById(R.id.leagueFragment_tbLeaderboard)).removeAllViews();
				leagueFragment.getView().findViewById(R.id.leagueFragment_btnRetry).setVisibility(View.VISIBLE);
				leagueFragment.getView().findViewById(R.id.leagueFragment_tvErrorDescription).setVisibility(View.VISIBLE);
				break;
		}
	}

	public LeagueStatusObserver(final LeagueFragment fragment) {
		this.leagueFragment = fragment;
	}
}
