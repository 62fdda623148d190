package com.valtetor.hangman3.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.legacy.LeagueTrophyDialog;
import com.valtetor.library.views.TextView_Evlezo;

/**
 * Final splash result: 0 moves on to MainFragment, and any other value restarts the process.
 */
public final class LoadStateObserver implements Observer
{
	public final SplashFragment owner;

	@Override
	public void onChanged(Object t)
	{
		//Show error result in red
		Integer value = (Integer)t;
		// Any nonzero result turns the description text red, even when there is no callback.
		if(value != 0) ((TextView_Evlezo)owner.getView().findViewById(R.id.splash_tvLoadDescription)).setTextColor(Color.RED);

		//Has exception or any other error? force restart the app
		if(owner.callback != null)
		{
			int target = value;
			MainActivity activity = (MainActivity)owner.callback;
			//Continue with the app if result == ok
			if(target == 0)
			{
				//Continue creating main fragment
				FragmentManager manager = activity.getSupportFragmentManager();
				// MainFragment goes into the main container under the tag "csh.u_MF". pendingDialog
				// 1 shows the network dialog; 2 shows the trophy dialog only when
				// com.tapjoy.w.getSavedLevel() >= 0. The count is then reset, so each dialog shows once.
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.replace(R.id.mainActivity_frameContainer,new MainFragment(),"csh.u_MF");
				transaction.commit();

				//Show Pending Dialogs
				if(activity.pendingDialog == 1) { activity.showLeagueStatusDialog(); }
				else
				{
					//Show league trophy dialog if pending
					if(activity.pendingDialog == 2 && com.tapjoy.w.getSavedLevel() >= 0)
					{ activity.showDialogFragment(new LeagueTrophyDialog(),"csh.ul_LTD"); }
				}

				//Reset pending to zero
				activity.pendingDialog = 0;
			}
			else {
				// The tag collects each step, so a logged error shows how far the restart got.
				String tag = "main.Restart(): Removing Fragments";
				try
				{
					//Remove fragments
					activity.dismissAllDialogs(activity.getSupportFragmentManager());
					System.gc();

					//Restart the app
					EvlezoApp.premiumFlag = false;

					tag += "\nmain.Restart(): RESTART CALLED!";
					int delay = 100;
					// The alarm reopens MainActivity 100 ms after the current wall-clock time.
					// FLAG_CANCEL_CURRENT replaces an earlier intent with the same request code,
					// and FLAG_IMMUTABLE is required on newer Android versions.
					PendingIntent intent = PendingIntent.getActivity(activity,11111978,new Intent(activity,MainActivity.class),PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					AlarmManager manager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
					manager.set(AlarmManager.RTC,System.currentTimeMillis() + delay,intent);
					// Exit comes only after the alarm is set; if any earlier step throws, the
					// process stays alive and only the error is logged.
					System.exit(0);
				} catch (Exception ex) { EvlezoApp.logError(ex,"csh.MA(B) " + tag,null); }
			}
		}
	}

	public LoadStateObserver(SplashFragment owner)
	{
		this.owner = owner;
	}
}
