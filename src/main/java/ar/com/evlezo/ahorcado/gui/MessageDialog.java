/*
 * Shows a yes/no dialog whose text and target package depend on whether this is the moved-package
 * case. Yes opens the store page of that package and closes the dialog; no only closes it.
 */
package ar.com.evlezo.ahorcado.gui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.R;
import ar.com.evlezo.ahorcado.q.SplashFragment;

/**
 * What the handshake found, by "dialogType": 2 a newer version of the game is out, 3 the game
 * moved to another package. Yes opens that package's store page; no closes.
 */
public class MessageDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The moved-package case needs dialogType 3 and a non-null SplashFragment.newPackage; in
		// any other case, including no arguments, the dialog uses the new-version text and the
		// game's own package.
		final boolean newPackage = getArguments() != null && getArguments().getInt("dialogType") == 3 && SplashFragment.newPackage != null;
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_si_no);
		((TextView) dialog.findViewById(R.id.dialogSiNo_tvDescripcion)).setText(newPackage ? R.string.errmsg_ws_new_package : R.string.NV_description);
		dialog.findViewById(R.id.dialog_btnSi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvlezoApp.playClickSound();
				String packageName = newPackage ? SplashFragment.newPackage : EvlezoApp.getAppPackage();
				try {
					// The market: link needs a store app to handle it; when none does,
					// startActivity throws, the error is logged and the dialog still closes.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
				} catch (Exception e) {
					EvlezoApp.logException(e);
				}
				dismiss();
			}
		});
		dialog.findViewById(R.id.dialog_btnNo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvlezoApp.playClickSound();
				dismiss();
			}
		});
		return dialog;
	}
}
