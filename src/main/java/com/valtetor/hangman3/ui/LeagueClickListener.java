/*
 * Handles league screen clicks. TYPE_CLOSE plays a click and pops the league fragment off the back
 * stack. Any other action opens the league welcome dialog.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.legacy.LeagueWelcomeDialog;

public final class LeagueClickListener implements View.OnClickListener
{
	//CONSTANTS
	final static int TYPE_CLOSE = 0;

	//VARIABLES
	public final LeagueFragment leagueFragment;
	/**
	 * 0 means close, and every other value opens the welcome dialog.
	 */
	public final int action;

	@Override
	public void onClick(View view)
	{
		switch (action)
		{
			case TYPE_CLOSE:
				EvlezoApp.getInstance().getSoundPlayer().playClickSound();
				leagueFragment.getParentFragmentManager().popBackStack();
				break;
			default:
				EvlezoApp.getInstance().getSoundPlayer().playClickSound();
				((MainActivity)leagueFragment.getActivity()).showDialogFragment(new LeagueWelcomeDialog(),"csh.ul_LWD");
				// Each time the welcome dialog is opened from here, csh.u_LF_001 is stored as
				// true.
				EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.u_LF_001",true);
				break;
		}
	}

	public LeagueClickListener(LeagueFragment fragment, int action)
	{
		this.action = action;
		this.leagueFragment = fragment;
	}
}
