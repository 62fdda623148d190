package ar.com.evlezo.ahorcado.gui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.R;

/**
 * The daily prize: PRIZE_COINS silver coins ("sp145") once a day. A player logged in to Facebook
 * is timed by the server's clock of the last sync ("sp15"), any other by the device's; "sp13" holds
 * the time of the last claim.
 */
public class DailyPrizeDialog extends DialogFragment {

	public static final int PRIZE_COINS = 10;
	/** 23 hours, so the prize of one day can be claimed a little earlier the next day. */
	private static final long INTERVAL = 23 * 60 * 60 * 1000L;

	private static long now(boolean facebookLoggedIn) {
		return facebookLoggedIn ? EvlezoApp.getLongPref("sp15", 0) : System.currentTimeMillis();
	}

	public static boolean canShow(boolean facebookLoggedIn) {
		long now = now(facebookLoggedIn);
		return now > 0 && now - EvlezoApp.getLongPref("sp13", 0) >= INTERVAL;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_ok);
		dialog.findViewById(R.id.dialog_lay_titulo).setVisibility(View.VISIBLE);
		((TextView) dialog.findViewById(R.id.dialog_tv_titulo)).setText(R.string.lbl_daily_prize);
		((TextView) dialog.findViewById(R.id.dialogSiNo_tvDescripcion)).setText(getString(R.string.dailyPrize_coins, PRIZE_COINS));
		dialog.findViewById(R.id.dialog_btnCerrar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvlezoApp.playClickSound();
				claim();
				dismiss();
			}
		});
		return dialog;
	}

	private void claim() {
		boolean facebookLoggedIn = EvlezoApp.isFacebookLoggedIn();
		if (!canShow(facebookLoggedIn)) return;
		EvlezoApp.setLongPref("sp13", now(facebookLoggedIn));
		EvlezoApp.setIntPref("sp145", EvlezoApp.getIntPref("sp145", 0) + PRIZE_COINS);
	}
}
