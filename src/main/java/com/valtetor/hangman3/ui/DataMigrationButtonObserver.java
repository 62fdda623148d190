/*
 * Drives the start button of the data migration dialog from its status value. Status 0 gives an
 * enabled button that starts the reward step, and 1 gives a disabled button with no listener. Any
 * other value gives an enabled button that closes the dialog. Each change replaces the listener,
 * so only the action of the latest status can run.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.library.views.TextView_Evlezo;

public final class DataMigrationButtonObserver implements Observer<Integer> {
    public final DataMigrationDialog fragment;

    public DataMigrationButtonObserver(DataMigrationDialog fragment) { this.fragment = fragment; }

    @Override
    public final void onChanged(Integer status) {
        // Needs the fragment's view; the dialog registers this observer with its view lifecycle
        // owner, so it fires only while that view is active.
        TextView_Evlezo btnAction = fragment.getView().findViewById(R.id.dataMigration_tvBtnStart);

        switch (status) {
            case 0:
                btnAction.setText(R.string.MD_btnStatus0);
                btnAction.setEnabled(true);
                btnAction.setOnClickListener(new RewardClickListener(this));
                break;

            case 1:
                btnAction.setText(R.string.MD_btnStatus1);
                btnAction.setEnabled(false);
                // Clearing the listener as well as disabling removes the action left by an earlier
                // status.
                btnAction.setOnClickListener(null);
                break;

            default:
                btnAction.setText(R.string.MD_btnStatus2);
                btnAction.setEnabled(true);
                btnAction.setOnClickListener(new DataMigrationCloseListener(this));
                break;
        }
    }
}
