/*
 * Moves remainingWord into displayText one character per run, posting a new step every 300 ms
 * until nothing is left, then clearing busy.
 */
package com.valtetor.hangman3.viewmodel;

import android.os.Handler;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class TypewriterStep implements Runnable {
    public final HangmanViewModel viewModel;

    public TypewriterStep(HangmanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        try {
            // An empty remainingWord throws here, and the catch then clears busy.
            String transfer = viewModel.remainingWord.substring(0, 1);
            viewModel.displayText.setValue(viewModel.displayText.getValue().concat(transfer));
            viewModel.remainingWord = viewModel.remainingWord.substring(1);
            if (viewModel.remainingWord.length() > 0) {
                // new Handler() binds to the calling thread's Looper; "CAT" takes three runs with
                // two 300 ms gaps.
                new Handler().postDelayed(new TypewriterStep(viewModel), 300L);
            } else {
                viewModel.busy.setValue(false);
            }
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.vm_PBVM", null);
            viewModel.displayText.setValue(viewModel.displayText.getValue().concat(viewModel.remainingWord));
            viewModel.busy.setValue(false);
        }
    }
}
