/*
 * Sends the player from the rating dialog to the app's store page. The store app link is tried
 * first and the web page second. If both fail, the error is logged, a toast is shown and the
 * dialog is dismissed. In every case it then schedules the star animation after 2 seconds, grants
 * the high-rating reward, schedules a reminder after 10 seconds and logs the preferred rating as
 * an event.
 */
package com.valtetor.hangman3.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.RatingViewModel;

public final class OpenStoreClickListener implements View.OnClickListener {
    public final RateDialogFragment dialog;

    public OpenStoreClickListener(RateDialogFragment dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) {
        EvlezoApp.getInstance().getSoundPlayer().playClickSound();
        // Disabling the button keeps repeated taps from opening the store and granting the reward
        // again.
        view.setEnabled(false);

        try {
            dialog.startActivity(new Intent(Intent.ACTION_VIEW
                    , Uri.parse("market://details?id=" + EvlezoApp.getInstance().getAppPackageName())));
        } catch (Exception e) {
            try {
                dialog.startActivity(new Intent(Intent.ACTION_VIEW
                        , Uri.parse("https://play.google.com/store/apps/details?id="
                        + EvlezoApp.getInstance().getAppPackageName())));
            } catch (Exception e2) {
                // Logs the first exception, from the store app link, not e2.
                EvlezoApp.logError(e, "csh.t_SA", null);
                ((MainActivity) dialog.getActivity()).showToast(dialog.getString(R.string.errmsg_playServices_failed));
                dialog.dismiss();
            }
        }

        // Defer the star animation
        new Handler().postDelayed(new RateStarsRunnable(dialog), 2000); // 2 seconds

        // Sits outside both try blocks, so the reward is granted even when no store page opened.
        RateDialogFragment.rewardHighRating(dialog);

        new Handler().postDelayed(new ReminderRunnable(), 10000);
        // The event name is "rate_" followed by the preferred rating, e.g. rate_5.
        com.facebook.internal.security.Analytics.logEvent("rate_" + RatingViewModel.getPreferredRating());
    }
}
