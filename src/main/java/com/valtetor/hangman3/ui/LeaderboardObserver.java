/*
 * Rebuilds the league leaderboard table each time the LevelInfo[] live data changes, but only when
 * the data's time in the view model's stateTimes is recent and not older than stateTimes[1];
 * otherwise it asks the view model to fetch the leaderboard again. It works out the last promoted
 * position and the last position before relegation from stored preference counts and the league
 * card, then adds one row per entry in array order, numbered from 1. Zone rows are coloured, the
 * current player's row is highlighted and kept on the fragment, and divider rows are inserted at
 * the two cutoffs. A missing player leads to another fetch.
 */
package com.valtetor.hangman3.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.webservice.LevelInfo;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.views.TextView_Evlezo;

import java.text.NumberFormat;

public final class LeaderboardObserver implements Observer<LevelInfo[]> {
	public final LeagueFragment leagueFragment;

	/**
	 * Draw the table rows with Players information when the live data is
	 * updated.
	 *
	 * @param change
	 *            Array of LevelInfo info.
	 */
	@Override
	public final void onChanged(final LevelInfo[] change) {
		// Data is drawn only if stateTimes[2] is within the last 120000 ms (two minutes); null or
		// older data falls through to the fetch at the end.
		if (change != null && leagueFragment.leagueViewModel.stateTimes[2] + 120000L >= System.currentTimeMillis()) {
			// When stateTimes[1] is newer than stateTimes[2], the table is not redrawn and a new
			// fetch runs instead.
			if (leagueFragment.leagueViewModel.stateTimes[2] >= leagueFragment.leagueViewModel.stateTimes[1]) {
				int iPosition;
				final TableLayout table = leagueFragment.getView().findViewById(R.id.leagueFragment_tbLeaderboard);
				// Old rows and dividers are removed first, so each update draws the table from
				// scratch.
				table.removeAllViews();
				leagueFragment.getView().findViewById(R.id.leagueFragment_ivBtnPlayGamesSignIn).setVisibility(View.GONE);
				leagueFragment.getView().findViewById(R.id.leagueFragment_tvErrorDescription).setVisibility(View.GONE);
				if (leagueFragment.scrollAnimator != null && leagueFragment.scrollAnimator.isRunning()) {
					leagueFragment.scrollAnimator.cancel();
					leagueFragment.tableScroll.setScrollY(0);
				}
				// Last position of the promotion zone.
				final int iMaxPlayersCount = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_LeM_012", 0);
				// Example: a count of 10 and a total of 45 give 45 / 10 = 4 with remainder 5; if
				// the league card's second value is 5, the cutoff becomes 5.
				int iPromotedTotals = 0;
				if (iMaxPlayersCount > 0) {
					final int iTotalPromoted = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_LeM_010", 0);
					iPromotedTotals = iTotalPromoted / iMaxPlayersCount;
					if (iPromotedTotals > 3) {
						final int iPromotedRemainder = iTotalPromoted % iMaxPlayersCount;
						final int[] iCardTemp = com.bumptech.glide.GameSettings.getLeagueCard(com.tapjoy.w.getLevelHints());
						if (iCardTemp[1] > 0) {
							if (iPromotedRemainder >= iCardTemp[1]) {
								iPromotedTotals++;
							}
						}
					} else {
						// Any quotient of 3 or less is raised to 3, so at least the top three rows
						// are in the promotion zone.
						iPromotedTotals = 3;
					}
				} else {
					// A value of -1 matches no position, so no row is coloured as promoted and no
					// promotion divider is added.
					iPromotedTotals = -1;
				}
				// Last position before the relegation zone.
				final int iMaxScore = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_LeM_012", 0);
				// Rows with a position greater than this value are in the relegation zone.
				int iRelegatedTotals = 0;
				if (iMaxScore > 0) {
					final int iTotalRelegated = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_LeM_011", 0);
					final int iTargetTotal = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_LeM_013", 0);
					int iPlayerTotal = 0;
					if (iTargetTotal > 0) {
						iPlayerTotal = iTotalRelegated / iTargetTotal;
					}
					if (iTargetTotal > 0) {
						if (iPlayerTotal < 3 * iTargetTotal) {
							// Example: a target of 20, a total of 40 and a count of 10 give (60 -
							// 40) / 10 = 2 with remainder 0, so the cutoff becomes 100 - 2 = 98
							// and rows 99 and 100 are relegated.
							final int iRelgatedRemainder = (iTargetTotal * 3) - iTotalRelegated;
							iRelegatedTotals = iRelgatedRemainder / iMaxScore;
							final int iRelgatedModule = iRelgatedRemainder % iMaxScore;
							final int[] iCardTemp = com.bumptech.glide.GameSettings.getLeagueCard(com.tapjoy.w.getLevelHints());
							if (iCardTemp[1] > 0) {
								if (iRelgatedModule >= iCardTemp[1]) {
									iRelegatedTotals++;
								}
							}
							iRelegatedTotals = 100 - iRelegatedTotals;
						} else {
							// 999 places the relegation cutoff beyond any row position below 999,
							// so no row is marked as relegated.
							iRelegatedTotals = 999;
						}
					} else {
						iRelegatedTotals = 999;
					}
				} else {
					// With a count of 0 or less, the value is still 0 here, so the cutoff becomes
					// 100.
					iRelegatedTotals = 100 - iRelegatedTotals;
				}
				final int iPlayerId = com.tapjoy.w.getSaveFlag();
				// The colour starts as the promotion colour and is switched to the relegation
				// colour at the relegation divider, so rows after it get the relegation colour.
				int iLabelColour = com.tapjoy.w.getColorOrThrow(leagueFragment.getView(), R.attr.sdx_text_color_promotion_zone);
				final NumberFormat formatter = NumberFormat.getInstance(LanguageManager.getSavedLocale());
				boolean bPlayerFound = false;
				iPosition = 1;
				String tag;
				for (final LevelInfo scInfos : change) {
					TableRow tr = (TableRow) leagueFragment.getLayoutInflater().inflate(R.layout.row_league_player, null);
					((TextView_Evlezo) tr.findViewById(R.id.rowLeaguePlayer_tvPosition)).setText(String.valueOf(iPosition));
					((TextView_Evlezo) tr.findViewById(R.id.rowLeaguePlayer_tvScore)).setText(formatter.format(Integer.parseInt(scInfos.score)));
					((TextView_Evlezo) tr.findViewById(R.id.rowLeaguePlayer_tvPlayGamesName)).setText(scInfos.name);
					// The tag has the form "id|name" and is attached to the clickable name view
					// for playerClickListener.
					tag = String.valueOf(scInfos.id) + "|" + scInfos.name;
					tr.findViewById(R.id.rowLeaguePlayer_tvPlayGamesName).setTag(tag);
					tr.findViewById(R.id.rowLeaguePlayer_tvPlayGamesName).setOnClickListener(leagueFragment.playerClickListener);
					tr.findViewById(R.id.rowLeaguePlayer_tvPlayGamesName).setBackgroundResource(R.drawable.btn_row_player);
					if (iPosition <= iPromotedTotals || iPosition > iRelegatedTotals) {
						((TextView_Evlezo) tr.findViewById(R.id.rowLeaguePlayer_tvPosition)).setTextColor(iLabelColour);
						((TextView_Evlezo) tr.findViewById(R.id.rowLeaguePlayer_tvScore)).setTextColor(iLabelColour);
						((TextView_Evlezo) tr.findViewById(R.id.rowLeaguePlayer_tvPlayGamesName)).setTextColor(iLabelColour);
					}
					// The row is framed by zone. If more than one entry has the player's id, the
					// last one stays in tableRow.
					if (scInfos.id == iPlayerId) {
						if (iPosition <= iPromotedTotals) {
							tr.setBackgroundResource(R.drawable.frame_highlight_promotion);
						} else if (iPosition > iRelegatedTotals) {
							tr.setBackgroundResource(R.drawable.frame_highlight_relegation);
						} else {
							tr.setBackgroundResource(R.drawable.frame_selected);
						}
						leagueFragment.tableRow = tr;
						bPlayerFound = true;
					}
					table.addView(tr);
					// The promotion divider goes after row iPromotedTotals, or after row 100 when
					// the cutoff is 100 or more.
					if (iPosition == iPromotedTotals || (iPosition == 100 && iPromotedTotals >= 100)) {
						tr = (TableRow) leagueFragment.getLayoutInflater().inflate(R.layout.row_league_promotion, null);
						((ImageView) tr.findViewById(R.id.rowLeaguePromotion_ivStart)).setColorFilter(iLabelColour, PorterDuff.Mode.SRC_ATOP);
						((ImageView) tr.findViewById(R.id.rowLeaguePromotion_ivEnd)).setColorFilter(iLabelColour, PorterDuff.Mode.SRC_ATOP);
						((TextView_Evlezo) tr.findViewById(R.id.rowLeaguePromotion_tvDescription)).setTextColor(iLabelColour);
						// When getLevelHints() returns 100001, the divider shows the
						// champions-zone text in place of the layout's own text.
						if (com.tapjoy.w.getLevelHints() == 100001) {
							((TextView_Evlezo) tr.findViewById(R.id.rowLeaguePromotion_tvDescription)).setText(R.string.LF_tableChampionsZone);
						}
						table.addView(tr);
					}
					// This check comes after the promotion check, so both dividers can follow the
					// same row.
					if (iPosition == iRelegatedTotals) {
						iLabelColour = com.tapjoy.w.getColorOrThrow(leagueFragment.getView(), R.attr.sdx_text_color_relegation_zone);
						tr = (TableRow) leagueFragment.getLayoutInflater().inflate(R.layout.row_league_relegation, null);
						((ImageView) tr.findViewById(R.id.rowLeagueRelegation_ivStart)).setColorFilter(iLabelColour, PorterDuff.Mode.SRC_ATOP);
						((ImageView) tr.findViewById(R.id.rowLeagueRelegation_ivEnd)).setColorFilter(iLabelColour, PorterDuff.Mode.SRC_ATOP);
						((TextView_Evlezo) tr.findViewById(R.id.rowLeagueRelegation_tvDescription)).setTextColor(iLabelColour);
						table.addView(tr);
					}
					iPosition++;
				}
				// A new pre-draw listener is added on every redraw and receives the fragment,
				// which now holds the player's row in tableRow.
				leagueFragment.tableScroll.getViewTreeObserver().addOnPreDrawListener(new LeagueScrollOnPreDraw(leagueFragment));
				// When the current player is not in the list, w.setLevelHints(0) runs and the data is
				// requested again.
				if (!bPlayerFound) {
					com.tapjoy.w.setLevelHints(0);
					leagueFragment.leagueViewModel.fetchLeaderboard();
				}
				// Returning here skips the unconditional fetch below once the table has been
				// drawn.
				return;
			}
		}
		// Reached for null data, data older than two minutes, or when stateTimes[1] is newer than
		// stateTimes[2].
		leagueFragment.leagueViewModel.fetchLeaderboard();
	}

	public LeaderboardObserver(final LeagueFragment fragment) {
		this.leagueFragment = fragment;
	}
}
