/*
 * Shows the reload screen for one hint kind. The caller sets hintId before showing the dialog, and
 * that value seeds a ProgressViewModel scoped to this dialog. ReloadHintObserver then draws the
 * icon and text from the model's progress. The WordViewModel comes from the activity, so it is
 * shared with other screens on that activity.
 */
package com.valtetor.hangman3.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.hangman3.viewmodel.ProgressViewModel;
import com.valtetor.hangman3.viewmodel.WordViewModel;

public class ReloadHintDialog extends BaseDialogFragment {

    public ProgressViewModel reloadViewModel;
    public WordViewModel sharedViewModel;
    /**
     * -1 means unset; onViewCreated seeds the model only from values above -1.
     */
    public int hintId = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LanguageManager.applyLocale(getActivity());

        return inflater.inflate(R.layout.dialog_reload_hint, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Init View Models
        this.reloadViewModel = new ViewModelProvider(this).get(ProgressViewModel.class);
        // Seeds progress only while it is still null, so when the dialog is recreated the model's
        // retained value takes precedence over the field.
        if (this.reloadViewModel.progress.getValue() == null && this.hintId > -1) {
            this.reloadViewModel.progress.setValue(this.hintId);
        }

        this.sharedViewModel = new ViewModelProvider(getActivity()).get(WordViewModel.class);

        // Setup observers
        this.reloadViewModel.progress.observe(getViewLifecycleOwner(), new ReloadHintObserver(this));

        // Set up Button Listeners
        view.findViewById(R.id.reloadHint_ivBtnClose).setOnClickListener(new com.facebook.login.DialogCloseListener(this, 1));

        view.findViewById(R.id.reloadHint_tvBtnWatchAd).setOnClickListener(new com.facebook.internal.e0(this, 3));
    }
}
