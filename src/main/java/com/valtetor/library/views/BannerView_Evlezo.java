/*
 * Shows a promotional banner for one game inside a constraint layout. Each refresh removes all
 * children, inflates the banner layout again, asks GameInfo for a game given the excluded type,
 * and fills the icon and three texts from it. Making the view visible triggers a refresh, as does
 * changing the excluded game while the view is visible. After a refresh on becoming visible
 * succeeds, the pieces slide in with animations; if it fails, the view is left empty.
 */
package com.valtetor.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.com.evlezo.ahorcado.R;

import games.GameInfo;
import games.GameType;

public class BannerView_Evlezo extends ConstraintLayout {
    public final Context context;
    /**
     * Passed to GameInfo on every refresh, and NONE until setExcludedGame is called.
     */
    public GameType excludedGame = GameType.NONE;
    /**
     * Game type set by the last refresh that reached GameInfo; stays NONE until one does.
     */
    public GameType currentGame = GameType.NONE;

    public BannerView_Evlezo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In the layout editor the banner is inflated here only so it can be previewed; at
        // runtime, children come only from refreshBanner.
        if (this.isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            removeAllViews();
            View bannerLayout = inflater.inflate(R.layout.sdx_banner, null);
            addView(bannerLayout);
        }
    }

    public GameType getExcludedGame() {
        return excludedGame;
    }

    /**
     * Ordinal of currentGame, so the value depends on the declaration order of GameType.
     */
    public int getGameOrdinal(){
        return currentGame.ordinal();
    }

    /**
     * Returns false and logs the exception message when inflation, GameInfo or a view lookup
     * throws; the children removed at the start then stay removed. The texts come from indices 0,
     * 2 and 3 of game.texts.
     */
    public final boolean refreshBanner() {
        try {
            removeAllViews();
            final View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sdx_banner, null);
            final GameInfo game = new GameInfo(context, GameType.NONE, excludedGame);
            currentGame = game.gameType;
            ((ImageView) (layout.findViewById(R.id.sdx_banner_ivGameIcon))).setImageResource(game.iconResource());
            ((TextView_Evlezo) (layout.findViewById(R.id.sdx_banner_tvGameName))).setText(game.texts[0]);
            ((TextView_Evlezo) (layout.findViewById(R.id.sdx_banner_tvGameDescription))).setText(game.texts[2]);
            ((TextView_Evlezo) (layout.findViewById(R.id.sdx_banner_tvGameReviews))).setText(game.texts[3]);
            addView(layout);
            Log.d("SDX_banner", this.currentGame.name());
            return true;
        } catch (Exception e) {
            Log.d("SDX_banner", e.getMessage());
            return false;
        }
    }

    public void setExcludedGame(GameType which) {
        this.excludedGame = which;
        // A hidden banner is not refreshed here, because setVisibility refreshes it the next time
        // it is shown.
        if (this.getVisibility() == VISIBLE)
            refreshBanner();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Runs on every VISIBLE call, even when the view is already visible, so each show
            // rebuilds the banner.
            if (refreshBanner()) {
                try {
                    Animation iconAtLeft = AnimationUtils.loadAnimation(context, R.anim.ani_left_in);
                    Animation subtitleAtTop = AnimationUtils.loadAnimation(context, R.anim.ani_top_in);
                    Animation infoAtBottom = AnimationUtils.loadAnimation(context, R.anim.ani_bottom_in);
                    Animation descriptionAtBottom = AnimationUtils.loadAnimation(context, R.anim.ani_bottom_in);
                    // The description starts 7000 ms later than the other pieces.
                    descriptionAtBottom.setStartOffset(7000);
                    findViewById(R.id.sdx_banner_ivGameIcon).startAnimation(iconAtLeft);
                    findViewById(R.id.sdx_banner_tvGameName).startAnimation(subtitleAtTop);
                    findViewById(R.id.sdx_banner_ivGameStars).startAnimation(infoAtBottom);
                    // The stars and the reviews share one Animation instance.
                    findViewById(R.id.sdx_banner_tvGameReviews).startAnimation(infoAtBottom);
                    findViewById(R.id.sdx_banner_tvGameDescription).startAnimation(descriptionAtBottom);
                } catch (Exception e) {
                }
            } else
                removeAllViews();
        }
    }
}
