/*
 * Runs the in-game options dialog, which holds difficulty, sound, keyboard and score controls.
 * onViewCreated gets a KeyboardViewModel, attaches three LiveData observers and wires listener
 * classes that keep this dialog as owner. Several listener classes serve two buttons each, picked
 * by a mode number. On dismiss, the dialog finds the playboard fragment by tag and acts on it
 * according to dismissAction. It then applies a keyboard mode change flagged in preferences and
 * clears that flag.
 */
package com.valtetor.hangman3.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.hangman3.ui.components.KeyboardView;
import com.valtetor.hangman3.viewmodel.KeyboardViewModel;

public class GameOptionsDialog extends BaseDialogFragment
{
	//VARIABLES
	public static final int DEFAULT_MODE = 0;
	/**
	 * dismissAction is read in onDismiss: 1 pops the playboard off its back stack, 2 resets the
	 * game, and 0 or any other value refreshes it.
	 */
	public int lastDifficulty = -1, dismissAction = 0;
	/**
	 * Stays null until onViewCreated; listeners reach it through owner.viewModel.
	 */
	public KeyboardViewModel viewModel;
	/**
	 * updateSoundIcon finds views through this field, so it must not run before onViewCreated sets
	 * it.
	 */
	public View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//Apply application language (from user preference)
		LanguageManager.applyLocale(getActivity());

		//Inflate fragment layout
		return inflater.inflate(R.layout.dialog_game_options,container,false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		/* Setup view model */
		viewModel = new ViewModelProvider(this).get(KeyboardViewModel.class);
		// Assigned before the listeners and updateSoundIcon below, which both depend on it.
		rootView = view;

		/* Manage LiveData observer */
		viewModel.difficulty.observe(getViewLifecycleOwner(),new DifficultyObserver(this));
		// Observers are tied to the view lifecycle, so they stop when the dialog's view is
		// destroyed.
		viewModel.state.observe(getViewLifecycleOwner(),new KeyboardLabelObserver(this));
		viewModel.showTotalScore.observe(getViewLifecycleOwner(),new ScoreTotalObserver(this));

		/* Set listeners */
		rootView.findViewById(R.id.gameOptions_ivBtnClose).setOnClickListener(new CloseOrSoundClickListener(this, 0));
		// The second argument picks the button: 0 for this main button, and 1 for the paired
		// sound, score-shown or keyboard button wired further down.
		rootView.findViewById(R.id.gameOptions_tvBtnContinue).setOnClickListener(new ContinueOrScoreShownClickListener(this,0));
		rootView.findViewById(R.id.gameOptions_tvBtnNewGame).setOnClickListener(new NewGameOrKeyboardClickListener(this,0));
		((SeekBar)rootView.findViewById(R.id.gameOptions_sbDifficultySelector)).setOnSeekBarChangeListener(new SeekBarLevelListener(this));
		rootView.findViewById(R.id.gameOptions_tvDifficultyEasy).setOnClickListener(new EasyDifficultyClickListener(this));
		rootView.findViewById(R.id.gameOptions_tvDifficultyNormal).setOnClickListener(new NormalDifficultyClickListener(this));
		rootView.findViewById(R.id.gameOptions_tvDifficultyHard).setOnClickListener(new HardDifficultyClickListener(this));
		rootView.findViewById(R.id.gameOptions_ivBtnSound).setOnClickListener(new CloseOrSoundClickListener(this, 1));
		rootView.findViewById(R.id.gameOptions_tvScoreShownData).setOnClickListener(new ContinueOrScoreShownClickListener(this,1));
		rootView.findViewById(R.id.gameOptions_ivBtnKeyboard).setOnClickListener(new NewGameOrKeyboardClickListener(this,1));

		//Set sound icon
		updateSoundIcon();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);

		/* Get playboard fragment */
		PlayboardFragment fragment = (PlayboardFragment)getParentFragmentManager().findFragmentByTag("csh.u_PBF");
		// With no fragment under "csh.u_PBF", nothing is refreshed and the keyboard flag stays in
		// preferences for a later dismiss.
		if(fragment == null) return;

		/* Manage dismiss action on playboard game view model */
		switch (dismissAction)
		{
			// Returns right after popping, so the keyboard-flag block below is skipped and the
			// flag is kept.
			case 1:
				fragment.getParentFragmentManager().popBackStack();
				return;
			case 2:
				// The boost count is cleared before the game is reset.
				com.tapjoy.w.clearBoostCount();
				fragment.gameViewModel.reset(true);
				break;
			default:
				fragment.gameViewModel.refreshValues(true);
				break;
		}

		/* Manage keyboard mode change
		 * Manage keys that needs to be disabled on current game
		 */
		if(EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_KM_003",false))
		{
			// Keys are rebuilt for the new mode, then disableKeys is given the current display
			// text so it applies to the game in progress.
			fragment.updateKeyboardKeys();
			// Guards against a missing displayText LiveData.
			if(fragment.gameViewModel.displayText != null)
			{
				((KeyboardView)fragment.getView().findViewById(R.id.playboard_keyboardView)).disableKeys(fragment.gameViewModel.displayText.getValue());
			}
			// Removing the flag makes this update run once for each mode change.
			EvlezoApp.getInstance().getPrefsManager().remove("csh.m_KM_003");
		}
	}

	/**
	 * Shows the sound setting currently held by SoundPlayer; call it again after toggling sound.
	 */
	public void updateSoundIcon()
	{
		if(EvlezoApp.getInstance().getSoundPlayer().isSoundEnabled())
			((ImageView)rootView.findViewById(R.id.gameOptions_ivBtnSound)).setImageResource(R.drawable.btn_sound);
		else
			((ImageView)rootView.findViewById(R.id.gameOptions_ivBtnSound)).setImageResource(R.drawable.btn_sound_disabled);
	}
}
