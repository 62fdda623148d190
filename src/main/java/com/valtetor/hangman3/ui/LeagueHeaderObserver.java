package com.valtetor.hangman3.ui;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.views.TextView_Evlezo;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class LeagueHeaderObserver implements Observer<Integer> {
	public final LeagueFragment leagueFragment;

	/**
	 * Updates the league title and icon by comparing the value received in the
	 * parameter.
	 *
	 * @param change
	 *            Value of the league title indicator.
	 */
	@Override
	public final void onChanged(final Integer change) {
		final String sLeague;
		String sLeagueTitle = "";
		int iLeagueIcon = 0;
		// Zero or negative values clear the zone text and leave the title unchanged.
		if (change > 0) {
			// The first digit is dropped and leading zeros vanish through Integer.valueOf, e.g.
			// 300012 gives "00012", then 12, then "12". A single digit leaves no zone text.
			sLeague = change > 9 ? String.valueOf(Integer.valueOf((String.valueOf(change)).substring(1))) : "";
			// The leading digit picks the league: above 400000 is league 4, down to above 100000
			// for league 1. Values 1 to 100000 match none and keep icon 0.
			if (change > 400000) {
				// League 4.
				sLeagueTitle = leagueFragment.getString(R.string.LF_league04);
				iLeagueIcon = R.drawable.ic_league04_icon;
			} else if (change > 300000) {
				// League 3.
				sLeagueTitle = leagueFragment.getString(R.string.LF_league03);
				iLeagueIcon = R.drawable.ic_league03_icon;
			} else if (change > 200000) {
				// League 2.
				sLeagueTitle = leagueFragment.getString(R.string.LF_league02);
				iLeagueIcon = R.drawable.ic_league02_icon;
			} else if (change > 100000) {
				// League 1.
				sLeagueTitle = leagueFragment.getString(R.string.LF_league01);
				iLeagueIcon = R.drawable.ic_league01_icon;
			}
		} else {
			sLeague = "";
		}
		// The title is replaced only when a league matched; otherwise the previously shown title
		// stays.
		if (sLeagueTitle != null && sLeagueTitle.length() > 0) {
			((TextView_Evlezo) leagueFragment.getView().findViewById(R.id.leagueFragment_tvLeagueTitle)).setText(sLeagueTitle);
		}
		((ImageView) leagueFragment.getView().findViewById(R.id.leagueFragment_ivLeagueIcon)).setImageResource(iLeagueIcon);
		((TextView_Evlezo) leagueFragment.getView().findViewById(R.id.leagueFragment_tvLeagueZone)).setText(sLeague);
		final EvlezoApp app = EvlezoApp.getInstance();
		final Calendar nowdate = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
		final Calendar enddate = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
		nowdate.setTimeInMillis(app.getSessionTime());
		// Only year, month and day are taken from the session time, at midnight. The result is moved
		// one month on to reach the first day of the next month in UTC.
		enddate.clear();
		enddate.set(nowdate.get(Calendar.YEAR), nowdate.get(Calendar.MONTH), 1);
		enddate.add(Calendar.MONTH, 1);
		final long lDifference = enddate.getTimeInMillis() - nowdate.getTimeInMillis();
		// Time left until the first day of the next month.
        final String sEndDayLetter = leagueFragment.getString(R.string.LF_leagueEndDayLetter);
        final String sEndHourLetter = leagueFragment.getString(R.string.LF_leagueEndHourLetter);
		String sEndTime = null;
		long lEndDays = TimeUnit.SECONDS.toDays(lDifference / 1000);
		// Under one full day left, the remaining hours are shown instead. E.g. 20 hours gives "20"
		// plus the hour letter, and 3 days 5 hours gives "3" plus the day letter. Days are
		// truncated, not rounded.
		if (lEndDays <= 0 && sEndHourLetter != null) {
			lEndDays = TimeUnit.SECONDS.toHours(lDifference / 1000) - (TimeUnit.SECONDS.toDays(lDifference / 1000) * 24);
			sEndTime = String.valueOf(lEndDays);
			sEndTime += sEndHourLetter;
		} else {
			sEndTime = String.valueOf(lEndDays);
			sEndTime += sEndDayLetter;
		}
		((TextView_Evlezo) leagueFragment.getView().findViewById(R.id.leagueFragment_tvLeagueEndData)).setText(sEndTime);
	}

	public LeagueHeaderObserver(final LeagueFragment fragment) {
		this.leagueFragment = fragment;
	}
}
