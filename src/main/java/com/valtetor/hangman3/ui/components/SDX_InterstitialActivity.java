/*
 * Full-screen screen promoting another game. It picks a GameType from the "gameID" extra or from
 * saved state, then fills the name, description, reviews, icon and a remote image. Both the image
 * and the install button share one click listener. Each resume sets countdown to 6 and posts
 * closeTask on a Handler, each pause removes that post, and back presses are swallowed.
 */
package com.valtetor.hangman3.ui.components;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.PromotionClickListener;
import androidx.fragment.app.FragmentActivity;

import analytics.EventLogger;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.AppRequestManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.views.TextView_Evlezo;

import games.GameInfo;
import games.GameType;

import helpers.AppHelper;

import java.util.Locale;

import tasks.ActivityRunnable;

public class SDX_InterstitialActivity extends FragmentActivity {
    public final PromotionClickListener clickListener;
    public int countdown;
    public final ActivityRunnable closeTask;
    public int gameId;
    public GameInfo gameInfo;
    public Handler handler;

    public SDX_InterstitialActivity() {
        gameId = 0;
        countdown = 0;
        closeTask = new ActivityRunnable(this, 3);
        clickListener = new PromotionClickListener(this, 10);
        gameInfo = null;
    }

    /**
     * Overriding without calling super makes the back key do nothing on this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EvlezoApp.trackScreen("csh.g_SDXIA");
        AppHelper.prepare(this);
        // FLAG_FULLSCREEN is given as both value and mask. Both must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_sdx_interstitial);
        // A null bundle means a fresh start, so the id comes from the launching intent; after
        // recreation it comes from the saved state. Both paths default to 0.
        if (bundle == null) {
            this.gameId = this.getIntent().getIntExtra("gameID", 0);
        } else {
            this.gameId = bundle.getInt("gameID", 0);
        }

        GameType gameType;
        try {
            gameType = GameType.NONE;
            // Only ids from 1 to values().length - 1 pick a type; 0, a negative id, or one equal
            // to the enum size all stay NONE.
            if (gameId > 0 && gameId < GameType.values().length)
                gameType = GameType.values()[gameId];
            EvlezoApp.getInstance();
            this.gameInfo = new GameInfo(this, gameType, EvlezoApp.currentGame);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.g_SDXIA", null);
            // finish() does not end this method, so execution continues; if gameInfo is still
            // null, the next block throws, catches and finishes again.
            this.finish();
        }

        try {
            ((TextView_Evlezo) this.findViewById(R.id.sdx_interstitial_tvGameName)).setText(this.gameInfo.texts[0]);
            ((TextView_Evlezo) this.findViewById(R.id.sdx_interstitial_tvGameShortDescription)).setText(this.gameInfo.texts[2]);
            ((TextView_Evlezo) this.findViewById(R.id.sdx_interstitial_tvGameReviews)).setText(this.gameInfo.texts[3]);
            ((ImageView) this.findViewById(R.id.sdx_interstitial_ivGameIcon)).setImageResource(this.gameInfo.getIconResId());
            // The URL pattern receives the game key and the asset prefix plus "_ads.png", with
            // Locale.ROOT keeping it free of device locale rules. Glide shows the game icon until
            // the image loads.
            String imageUrl = String.format(Locale.ROOT, EvlezoApp.getInstance().getUrlFormat(4), this.gameInfo.getKey(), AppHelper.getAssetPrefix() + "_ads.png");
            ((AppRequestManager) com.bumptech.glide.Glide.with(this)).asDrawable().load(imageUrl).placeholder(this.gameInfo.getIconResId()).into((ImageView) this.findViewById(R.id.sdx_interstitial_ivGameImage));
            this.findViewById(R.id.sdx_interstitial_ivGameImage).setOnClickListener(this.clickListener);
            this.findViewById(R.id.sdx_interstitial_tvBtnInstall).setOnClickListener(this.clickListener);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.g_SDXIA", null);
            this.finish();
        }

        EventLogger.logEvent("ad_backup_int");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops any pending post of closeTask while the activity is not in the foreground.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.closeTask);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        this.countdown = 6;
        // Created once on the main thread, where onResume runs, and reused so that onPause removes
        // the same task it posted.
        if (this.handler == null) {
            this.handler = new Handler();
        }

        this.handler.post(this.closeTask);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saved under the same "gameID" key that onCreate reads back from the bundle.
        bundle.putInt("gameID", this.gameId);
        super.onSaveInstanceState(bundle);
    }
}
