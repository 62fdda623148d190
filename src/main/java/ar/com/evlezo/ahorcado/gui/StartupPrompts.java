package ar.com.evlezo.ahorcado.gui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.R;
import ar.com.evlezo.ahorcado.StatsTracker;
import ar.com.evlezo.ahorcado.p.RemoteSettings;

/**
 * The rate prompt at start-up: once the player has won RemoteSettings' number of games, it offers
 * RATING_BONUS coins for a rating. Yes opens the store page and leaves the bonus pending ("sp6b" 1,
 * paid in the next adventure game); no asks again after as many more wins ("sp_rs002").
 */
public class StartupPrompts {

	public static final int RATING_BONUS = 50;

	public static void show(final Activity activity) {
		if (EvlezoApp.getIntPref("sp6b", 0) != 0 || activity.isFinishing()) return;
		StatsTracker stats = EvlezoApp.getStatsTracker();
		final int won = stats.get(1, StatsTracker.WON) + stats.get(2, StatsTracker.WON) + stats.get(3, StatsTracker.WON);
		if (won - EvlezoApp.getIntPref("sp_rs002", 0) < RemoteSettings.getMinWonToRate()) return;

		final Dialog dialog = new Dialog(activity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_si_no);
		((TextView) dialog.findViewById(R.id.dialogSiNo_tvDescripcion)).setText(
				activity.getText(R.string.appRater_premioVoto).toString().replace("%d", String.valueOf(RATING_BONUS)));
		dialog.findViewById(R.id.dialog_btnSi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvlezoApp.playClickSound();
				dialog.dismiss();
				EvlezoApp.setIntPref("sp6b", 1);
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + EvlezoApp.getAppPackage())));
				} catch (Exception e) {
					EvlezoApp.logException(e);
				}
			}
		});
		dialog.findViewById(R.id.dialog_btnNo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvlezoApp.playClickSound();
				dialog.dismiss();
				EvlezoApp.setIntPref("sp_rs002", won);
			}
		});
		dialog.show();
	}
}
