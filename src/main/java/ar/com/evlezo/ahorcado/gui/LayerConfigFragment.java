/*
 * Shows a dialog with a transparent window whose panel updateButtons rebuilds from scratch for the
 * layer in the "layerID" argument: the language list, the Facebook login offer, or by default the
 * four switches, and every layer ends with a close button. The switches and the language choice
 * change EvlezoApp's settings. A language choice and a successful login then call back into
 * MainActivity, so the dialog must be shown from that activity.
 */
package ar.com.evlezo.ahorcado.gui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.Idioma;
import ar.com.evlezo.ahorcado.R;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

/**
 * The home screen's settings layers, by "layerID": 0 the switches (sound, hints, animations,
 * notifications), 3 the language, 4 the Facebook offer of the first start ("sp1": 1 connected,
 * 0 declined). updateButtons shows the current state again.
 */
public class LayerConfigFragment extends DialogFragment {

	public static final int LAYER_SETUP = 0;
	public static final int LAYER_LANGUAGE = 3;
	public static final int LAYER_FACEBOOK = 4;

	/**
	 * It is created in onCreateDialog, and updateButtons returns early while it is null, so a call
	 * before the dialog exists does nothing.
	 */
	private LinearLayout content;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundResource(R.drawable.bg_panel);
		content.setPadding(24, 24, 24, 24);
		dialog.setContentView(content);
		updateButtons();
		return dialog;
	}

	private int layer() {
		// Without arguments the dialog shows the switches; any layerID other than 3 or 4 also
		// falls to that default case in updateButtons.
		return getArguments() != null ? getArguments().getInt("layerID") : LAYER_SETUP;
	}

	public void updateButtons() {
		if (content == null) return;
		// All views are removed first, so each call redraws the layer with current values instead
		// of piling up buttons.
		content.removeAllViews();
		switch (layer()) {
			case LAYER_LANGUAGE:
				addTitle(R.string.SL_selectLanguage);
				for (final String code : Idioma.LANGUAGES) {
					Button button = addButton(Idioma.getLanguageName(code), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							EvlezoApp.playClickSound();
							EvlezoApp.getLanguageManager().setLanguage(code);
							dismiss();
							((MainActivity) getActivity()).changeLanguage();
						}
					});
					// The button of the current language is disabled, compared ignoring case, so
					// only another language can be chosen.
					button.setEnabled(!code.equalsIgnoreCase(EvlezoApp.getLanguageManager().getLanguage()));
				}
				break;
			case LAYER_FACEBOOK:
				addTitle(R.string.msg_FB_PermissionRequest);
				LoginButton login = new LoginButton(getActivity());
				login.setPermissions(EvlezoApp.readPermissions);
				login.registerCallback(EvlezoApp.getCallbackManager(), new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						// sp1 becomes 1, the connected state; dismissAllowingStateLoss does not
						// throw if the host has already saved its state when the login result
						// arrives.
						EvlezoApp.setPrefInt("sp1", 1);
						EvlezoApp.setFacebookLoggedIn(true);
						dismissAllowingStateLoss();
						((MainActivity) getActivity()).refreshHome();
					}

					// A cancelled login writes nothing to sp1 and leaves the dialog open, so the
					// offer stays on screen.
					@Override
					public void onCancel() {
					}

					@Override
					public void onError(FacebookException exception) {
						EvlezoApp.logException(exception);
					}
				});
				content.addView(login);
				addButton(getString(R.string.lbl_not_now), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EvlezoApp.playClickSound();
						// Not now stores 0 in sp1, the declined state, and closes without logging
						// in.
						EvlezoApp.setPrefInt("sp1", 0);
						dismiss();
					}
				});
				break;
			default:
				addSwitch(R.string.lbl_sound, EvlezoApp.isSoundOn(), new Runnable() {
					public void run() {
						EvlezoApp.toggleSound();
					}
				});
				addSwitch(R.string.lbl_hint, EvlezoApp.isHintsEnabled(), new Runnable() {
					public void run() {
						EvlezoApp.setHintsEnabled(!EvlezoApp.isHintsEnabled());
					}
				});
				addSwitch(R.string.lbl_animations, EvlezoApp.isAnimationsEnabled(), new Runnable() {
					public void run() {
						EvlezoApp.setAnimationsEnabled(!EvlezoApp.isAnimationsEnabled());
					}
				});
				addSwitch(R.string.lbl_notifications, EvlezoApp.isNotificationsEnabled(), new Runnable() {
					public void run() {
						EvlezoApp.setNotificationsEnabled(!EvlezoApp.isNotificationsEnabled());
					}
				});
		}
		// Added after the switch, so every layer gets a close button at the bottom.
		addButton(getString(R.string.lbl_close), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvlezoApp.playClickSound();
				dismiss();
			}
		});
	}

	private void addTitle(int text) {
		TextView title = new TextView(getActivity());
		title.setText(text);
		content.addView(title);
	}

	private Button addButton(CharSequence text, View.OnClickListener listener) {
		Button button = new Button(getActivity());
		button.setText(text);
		button.setOnClickListener(listener);
		content.addView(button);
		return button;
	}

	/** A switch reads "Name: on/off"; a tap flips it and shows the new state. */
	private void addSwitch(int name, boolean on, final Runnable toggle) {
		// The label shows the state read when the layer was built; after toggle.run changes the
		// setting, updateButtons rebuilds every switch, so the label reads the new state.
		addButton(getString(R.string.lbl_switch, getString(name), getString(on ? R.string.lbl_on : R.string.lbl_off)), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EvlezoApp.playClickSound();
				toggle.run();
				updateButtons();
			}
		});
	}
}
