/*
 * When a task succeeds with an Intent, starts it from the main fragment with request code 9003, so
 * the result returns to that fragment's onActivityResult; a failure to start is logged, not
 * thrown.
 */
package com.valtetor.hangman3.ui;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.valtetor.hangman3.tools.EvlezoApp;

public final class IntentSuccessListener implements OnSuccessListener {
    public final MainFragment fragment;

    public IntentSuccessListener(MainFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onSuccess(Object result) {
        // The cast sits outside the try, so only the start call's exceptions are caught.
        Intent intent = (Intent) result;
        try {
            fragment.startActivityForResult(intent, 9003);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.u_MF", null);
        }
    }
}
