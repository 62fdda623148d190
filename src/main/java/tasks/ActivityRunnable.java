package tasks;

import com.valtetor.hangman3.ui.components.SDX_InterstitialActivity;

/**
 * A merged runnable of the own-games promotion; the case number picks the job.
 * 3: SDX_InterstitialActivity's countdown: one tick a second, and at 0 the screen closes.
 */
public final class ActivityRunnable implements Runnable {
    public final Object owner;
    public final int mode;

    public ActivityRunnable(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3: {
                SDX_InterstitialActivity activity = (SDX_InterstitialActivity) owner;
                if (activity.isFinishing()) return;
                if (activity.countdown > 0) {
                    activity.countdown--;
                    activity.handler.postDelayed(this, 1000);
                } else {
                    activity.finish();
                }
                break;
            }
            default:
                break;
        }
    }
}
