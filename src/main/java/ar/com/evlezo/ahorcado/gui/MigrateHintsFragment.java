package ar.com.evlezo.ahorcado.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.R;

/**
 * Tells the player that the coins ("sp145") and letter hints ("sp554") they hold move to the
 * new version of the game, which reads them from these preferences. OK closes it for good ("sp9a").
 */
public class MigrateHintsFragment extends Fragment {

	public static boolean isMigrationPending() {
		return EvlezoApp.getIntPref("sp145", 0) > 0 || EvlezoApp.getIntPref("sp554", 0) > 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_ok, container, false);
		view.findViewById(R.id.dialog_lay_titulo).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.dialog_tv_titulo)).setText(R.string.lbl_migration_title);
		((TextView) view.findViewById(R.id.dialogSiNo_tvDescripcion)).setText(getString(R.string.migrateHints_description,
				EvlezoApp.getIntPref("sp145", 0), EvlezoApp.getIntPref("sp554", 0)));
		view.findViewById(R.id.dialog_btnCerrar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvlezoApp.playClickSound();
				EvlezoApp.setBooleanPref("sp9a", false);
				((MainActivity) getActivity()).popMigrateHints();
			}
		});
		return view;
	}
}
