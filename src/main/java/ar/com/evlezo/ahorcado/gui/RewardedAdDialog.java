/*
 * Shows a rewarded-video offer whose status text and watch button follow two values the host
 * pushes in: the ad status code and whether the reward was granted. Each setter stores its value
 * and redraws through updateViews. updateViews does nothing until the view exists, so
 * onViewCreated redraws once the layout is in place. The watch button only forwards the request to
 * the callback, and any dismissal reaches the callback's onDismiss.
 */
package ar.com.evlezo.ahorcado.gui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.R;

/**
 * Offers a player who has just lost the word one more chance for watching a video ad. The status
 * follows the ad: 10 loading, 20 ready (the watch button works), 30 none could load, 40 rewarded.
 * The callback hears when the player asks to watch and when the offer closes.
 */
public class RewardedAdDialog extends DialogFragment {
    /**
     * Optional: with none set, the no button still closes the dialog, but nothing hears the
     * requests.
     */
    private RewardedAdCallback callback;
    private int rewardStatus;
    private boolean rewardGranted;

    public interface RewardedAdCallback {
        void onShowRequested();

        void onDismiss();
    }

    public void setCallback(RewardedAdCallback callback) {
        this.callback = callback;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
        updateViews();
    }

    public void setRewardGranted(boolean rewardGranted) {
        this.rewardGranted = rewardGranted;
        updateViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rewarded_ad, container, false);
        view.findViewById(R.id.rewardedAd_btnVer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvlezoApp.playClickSound();
                if (callback != null) callback.onShowRequested();
            }
        });
        view.findViewById(R.id.rewardedAd_btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvlezoApp.playClickSound();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViews();
    }

    private void updateViews() {
        View view = getView();
        if (view == null) return;
        // A granted reward overrides whatever status the ad reports.
        int status = rewardGranted ? 40 : rewardStatus;
        // The status becomes an index by status / 10 - 1, clamped to 0..3: 10 gives 0, 20 gives 1
        // and 40 gives 3. An unset status of 0 clamps to 0 and shows loading.
        int[] texts = {R.string.lbl_loading, R.string.old_reward_ready, R.string.old_reward_failed, R.string.old_reward_granted};
        ((TextView) view.findViewById(R.id.rewardedAd_tvEstado)).setText(texts[Math.max(0, Math.min(3, status / 10 - 1))]);
        // After a grant the status is 40, so the button stays disabled.
        view.findViewById(R.id.rewardedAd_btnVer).setEnabled(status == 20);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) callback.onDismiss();
    }
}
