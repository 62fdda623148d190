/*
 * Opens a ReloadHintDialog whenever the observed hint id is 0, 1 or 2, and afterwards sets the
 * fragment's hintViewModel.count to null. Null and out-of-range values are ignored.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.ProgressViewModel;

public final class ReloadHintDialogObserver implements Observer<Integer> {
    public final PlayboardFragment fragment;

    public ReloadHintDialogObserver(final PlayboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Integer hintId) {
        if (hintId != null && hintId >= 0 && hintId <= 2) {
            boolean shown = false;
            try {
                // Show the reload dialog
                final ReloadHintDialog reloadHintDialog = new ReloadHintDialog();
                reloadHintDialog.hintId = hintId;
                // On a freshly built dialog reloadViewModel is still null, because it is only
                // created in onViewCreated, so the hintId field carries the value.
                final ProgressViewModel reloadViewModel = reloadHintDialog.reloadViewModel;
                if (reloadViewModel != null) {
                    reloadViewModel.progress.setValue(hintId);
                }

                ((MainActivity) this.fragment.getActivity()).showDialogFragment(reloadHintDialog, "csh.u_RHD");
                shown = true;
            } catch (Exception e) {
                EvlezoApp.logError(e, "csh.u_PBF", null);
            }
            if (shown) {
                this.fragment.hintViewModel.count.setValue(null); // Reset Trigger
            }
        }
    }
}
