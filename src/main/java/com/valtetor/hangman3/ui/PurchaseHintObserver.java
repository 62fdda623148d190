/*
 * Maps each purchase status code posted to the hint dialog onto its lock overlay and error group.
 * Progress codes show the overlay with a spinner and status text; error codes hide the overlay and
 * show the error group with a message and a close button whose listener depends on the code. Code
 * 4 shows the completed text and schedules a runnable after a delay. Unlisted codes change
 * nothing, and nothing is updated while the dialog has no view.
 */
package com.valtetor.hangman3.ui;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.views.TextView_Evlezo;

// Updates the purchase hint dialog for each purchase status it receives.
public final class PurchaseHintObserver implements Observer {
    public final PurchaseHintDialog dialog;

    public PurchaseHintObserver(PurchaseHintDialog purchaseHintDialog) {
        this.dialog = purchaseHintDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        PurchaseHintDialog purchaseHintDialog = this.dialog;
        int intValue = ((Integer) obj).intValue();
        // Read at each status change, so code 73 shows whatever message the view model holds at
        // that moment.
        String errorMessage = this.dialog.hintViewModel.message;
        EvlezoApp unusedApp = EvlezoApp.instance;
        try {
            int unused = com.facebook.internal.e.b_3;
        } catch (Exception ignored) {
        }
        if (errorMessage != null && errorMessage.length() > 0) {
            try {
                int unused2 = com.facebook.internal.e.b_3;
            } catch (Exception ignored) {
            }
        }
        View view = purchaseHintDialog.getView();
        // A status that arrives while the dialog has no view is ignored by this call.
        if (view == null) {
            return;
        }
        // Orientation is read per change, so codes 30 and 73 pick their text layout for the
        // current rotation.
        int orientation = purchaseHintDialog.getResources().getConfiguration().orientation;
        switch (intValue) {
            // Code 0 hides both the lock overlay and the error group, leaving neither shown.
            case 0:
                view.findViewById(R.id.purchaseHint_layLock).setVisibility(View.GONE);
                view.findViewById(R.id.purchaseHint_error_group).setVisibility(View.GONE);
                break;
            // Codes 1, 2, 3 and 15 differ only in the status text; each shows the spinner and
            // overlay and hides the error group.
            case 1:
                ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvLockDescription)).setText(purchaseHintDialog.getString(R.string.PU_loading));
                view.findViewById(R.id.purchaseHint_pb).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_layLock).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_error_group).setVisibility(View.GONE);
                break;
            case 2:
                ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvLockDescription)).setText(purchaseHintDialog.getString(R.string.PU_purchase_in_process));
                view.findViewById(R.id.purchaseHint_pb).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_layLock).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_error_group).setVisibility(View.GONE);
                break;
            case 3:
                ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvLockDescription)).setText(purchaseHintDialog.getString(R.string.PU_purchase_ok_activating));
                view.findViewById(R.id.purchaseHint_pb).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_layLock).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_error_group).setVisibility(View.GONE);
                break;
            case 4:
                ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvLockDescription)).setText(purchaseHintDialog.getString(R.string.PU_purchase_ok_completed));
                // The spinner becomes invisible rather than gone, so it keeps its space in the
                // layout and the text does not shift.
                view.findViewById(R.id.purchaseHint_pb).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.purchaseHint_layLock).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_error_group).setVisibility(View.GONE);
                // A Handler created here posts to the current thread's looper; the runnable
                // receives the dialog after 2000 ms, so the completed text stays up for two
                // seconds first.
                new Handler().postDelayed(new PurchaseHintDismissRunnable(purchaseHintDialog), 2000L);
                break;
            case 15:
                ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvLockDescription)).setText(purchaseHintDialog.getString(R.string.PU_purchase_waiting));
                view.findViewById(R.id.purchaseHint_pb).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_layLock).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_error_group).setVisibility(View.GONE);
                break;
            case 30:
                ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvErrorTitle)).setText(purchaseHintDialog.getString(R.string.PU_error_title_delayed));
                // Landscape uses a one-line pending text, portrait the longer one.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvErrorDescription)).setText(purchaseHintDialog.getString(R.string.PU_error_pending_1line));
                } else {
                    ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvErrorDescription)).setText(purchaseHintDialog.getString(R.string.PU_error_pending));
                }
                view.findViewById(R.id.purchaseHint_layLock).setVisibility(View.GONE);
                view.findViewById(R.id.purchaseHint_error_group).setVisibility(View.VISIBLE);
                // Codes 30, 71, 72 and 73 each attach a different close listener to the same
                // button, replacing any set by an earlier status.
                view.findViewById(R.id.purchaseHint_error_ivBtnClose).setOnClickListener(new HintErrorCloseListener(purchaseHintDialog));
                break;
            case 71:
                ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvErrorDescription)).setText(purchaseHintDialog.getString(R.string.errmsg_NoInternet));
                view.findViewById(R.id.purchaseHint_layLock).setVisibility(View.GONE);
                view.findViewById(R.id.purchaseHint_error_group).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_error_ivBtnClose).setOnClickListener(new HintCloseListener(purchaseHintDialog));
                break;
            case 72:
                ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvErrorDescription)).setText(purchaseHintDialog.getString(R.string.errmsg_authentication_reopen));
                view.findViewById(R.id.purchaseHint_layLock).setVisibility(View.GONE);
                view.findViewById(R.id.purchaseHint_error_group).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_error_ivBtnClose).setOnClickListener(new PurchaseHintCloseListener(purchaseHintDialog));
                break;
            case 73:
                // A null message leaves the previous description in place; an empty one clears it.
                if (errorMessage != null) {
                    // Landscape shows the message on a single line.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // For example, a message with the lines "A" and "B" becomes "A - B".
                        errorMessage = errorMessage.replace("\n", " - ");
                    }
                    ((TextView_Evlezo) view.findViewById(R.id.purchaseHint_tvErrorDescription)).setText(errorMessage);
                }
                view.findViewById(R.id.purchaseHint_layLock).setVisibility(View.GONE);
                view.findViewById(R.id.purchaseHint_error_group).setVisibility(View.VISIBLE);
                view.findViewById(R.id.purchaseHint_error_ivBtnClose).setOnClickListener(new PurchaseHintGroupCloseListener(purchaseHintDialog));
                break;
            // Any other code, including negative ones, leaves the dialog as it is.
            default:
                break;
        }
    }
}
