package androidx.appcompat.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.SDX_InterstitialActivity;

import analytics.EventLogger;

/**
 * A merged click listener of the own-games promotion; the case number picks the job.
 * 10: SDX_InterstitialActivity's image and install button: opens the game's store page with the
 * campaign parameters DownloadGameDialog uses, then closes the screen.
 */
public final class PromotionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public PromotionClickListener(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 10: {
                SDX_InterstitialActivity activity = (SDX_InterstitialActivity) owner;
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();
                try {
                    String source = activity.getString(R.string.MG_source);
                    String url = activity.getString(R.string.MG_googlePlay_URI, activity.gameInfo.texts[1], "sdx_" + source,
                            "interstitial", source + "_" + LanguageManager.getSavedLanguage());
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    EvlezoApp.logError(e, "csh.g_SDXIA", null);
                }
                EventLogger.logEvent("ownads_g" + activity.gameInfo.getKey() + "_store");
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
