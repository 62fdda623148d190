/*
 * Walks from the main menu through setup and info into the more-games list, then into one game's
 * download dialog. It checks that icons and screenshots arrive from the server and that a missing
 * screenshot can be fetched again. The system property stub.images.missing names an image path the
 * server answers as absent. The finally block clears it, so later tests get every image. The
 * helper shown waits for a tagged fragment and its view, because dialogs are added after the
 * click.
 */
package com.valtetor.hangman3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import org.junit.Test;

/** More games: Settings, Information, More games lists the other games; a game opens its download dialog. */
public class MoreGamesTest extends AppTest {

    @Test
    public void theIconsAndScreenshotsComeFromTheServerAndAMissingOneOffersRetry() {
        // The path matches the third screenshot slot, so in the game dialog only slot 3 fails.
        System.setProperty("stub.images.missing", "07/en_screenshot_03.png");
        try {
            FragmentManager fm = startToMainMenu().getSupportFragmentManager();
            fm.findFragmentByTag("csh.u_MF").getView().findViewById(R.id.main_btn_setup).performClick();
            shown(fm, "csh.ul_SGD").findViewById(R.id.setupGame_ivBtnInformation).performClick();
            shown(fm, "csh.ul_ID").findViewById(R.id.info_btnMoreGames).performClick();
            TableLayout games = shown(fm, "Dlg_MorGam").findViewById(R.id.dialogMoreGames_tblMoreGames);
            // The list must hold exactly four game rows.
            assertEquals(4, games.getChildCount());
            ImageView icon = games.getChildAt(0).findViewById(R.id.rowGame_ivGameIcon);
            Drawable logo = icon.getDrawable();
            // The icon starts with a local drawable. The wait ends when a downloaded one replaces
            // it, compared by identity.
            waitUntil(() -> icon.getDrawable() != logo);

            games.getChildAt(0).performClick();
            View game = shown(fm, "csh.ul_DGD");
            // All three conditions are needed: retry for slot 3 is shown, and the first two
            // spinners are gone, meaning slots 1 and 2 loaded while slot 3 failed.
            waitUntil(() -> game.findViewById(R.id.dmg_btnRetry3).isShown()
                    && !game.findViewById(R.id.dmg_pbLoading1).isShown()
                    && !game.findViewById(R.id.dmg_pbLoading2).isShown());
            assertNotNull(((ImageView) game.findViewById(R.id.dmg_ivScreenshot1)).getDrawable());
            assertNotNull(((ImageView) game.findViewById(R.id.dmg_ivScreenshot2)).getDrawable());
            assertNull(((ImageView) game.findViewById(R.id.dmg_ivScreenshot3)).getDrawable());
            // The failed slot's spinner is set to GONE, not just hidden.
            assertEquals(View.GONE, game.findViewById(R.id.dmg_pbLoading3).getVisibility());

            // Once the server has the image, Retry loads it.
            System.clearProperty("stub.images.missing");
            game.findViewById(R.id.dmg_btnRetry3).performClick();
            waitUntil(() -> ((ImageView) game.findViewById(R.id.dmg_ivScreenshot3)).getDrawable() != null);
            // After a successful retry the button is hidden again.
            assertFalse(game.findViewById(R.id.dmg_btnRetry3).isShown());
        } finally {
            // Cleared here as well, so an assertion that throws earlier doesn't leave the image
            // missing for other tests.
            System.clearProperty("stub.images.missing");
        }
    }

    /** The dialog under the tag, once its view is there. */
    private static View shown(FragmentManager fm, String tag) {
        // Both checks matter: the fragment can be found before its view exists, and callers call
        // findViewById on that view.
        waitUntil(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }
}
