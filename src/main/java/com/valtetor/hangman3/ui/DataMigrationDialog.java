/*
 * Dialog that shows migrated coins, score and hint counts together with a status-driven action
 * button. The layout is inflated after the app locale is applied. onViewCreated then gets a
 * LayoutViewModel scoped to this fragment and attaches four observers to the view lifecycle. Each
 * observer reads this dialog's views when a value arrives and stops with the view.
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
import com.valtetor.hangman3.viewmodel.LayoutViewModel;

public class DataMigrationDialog extends BaseDialogFragment {
    public LayoutViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applying the locale before inflation makes the layout's strings resolve in the chosen
        // language.
        LanguageManager.applyLocale(getActivity());
        return inflater.inflate(R.layout.dialog_data_migration, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model is returned across view recreation.
        viewModel = new ViewModelProvider(this).get(LayoutViewModel.class);

        viewModel.coins.observe(getViewLifecycleOwner(), new CoinsObserver(this));
        viewModel.score.observe(getViewLifecycleOwner(), new ScoreObserver(this));
        viewModel.hintCounts.observe(getViewLifecycleOwner(), new PrizeObserver(this));

        viewModel.status.observe(getViewLifecycleOwner(), new DataMigrationButtonObserver(this));
    }
}
