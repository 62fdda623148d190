/*
 * Covers the colour theme cycle, the language switch, and moving data stored under the old app's
 * hash. A theme or language change makes the activity be built again. So the tests keep the
 * ActivityController and read controller.get() and its FragmentManager anew after each change,
 * instead of holding the first activity. The migration test writes the old prefs before the menu
 * starts, and then waits for the migration dialog that startup shows.
 */
package com.valtetor.hangman3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.tapjoy.w;
import com.valtetor.hangman3.data.db.DatabaseMgr;
import com.valtetor.hangman3.managers.PreferenceStore;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.PlayboardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Settings: the colour theme and the language; and the move of the old app's data. */
public class SettingsTest extends AppTest {

    @Test
    public void theThemeCycleIsStoredAndLightAndDarkGiveTheMenuBackgroundsOfTheirOwn() {
        // Built directly rather than through startToMainMenu, so the controller is at hand for the
        // recreated activities.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("csh.u_MF") != null);
        controller.get().getSupportFragmentManager().findFragmentByTag("csh.u_MF").getView().findViewById(R.id.main_btn_setup).performClick();

        String[] shown = new String[3];
        int[] stored = new int[3];
        int[] background = new int[2];
        for (int i = 0; i < 3; i++) {
            // Fetched each round, because the previous round's theme change replaced the activity
            // and its manager.
            FragmentManager fm = controller.get().getSupportFragmentManager();
            waitUntil(() -> fm.findFragmentByTag("csh.ul_SGD") != null && fm.findFragmentByTag("csh.ul_SGD").getView() != null);
            View setup = fm.findFragmentByTag("csh.ul_SGD").getView();
            setup.findViewById(R.id.setupGame_ivBtnColorTheme).performClick();
            // Stored and shown values are read right after the click, before the recreation runs.
            // The default -1 would show that nothing was written.
            stored[i] = EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_TM_001", -1);
            shown[i] = text(setup, R.id.setupGame_tvColorThemeDescription);
            waitUntil(() -> true); // the activity is built again in the new theme
            // Only Light and Dark are sampled; the third round, Same as the system, is not
            // checked.
            if (i < 2) background[i] = ((ColorDrawable) controller.get().findViewById(R.id.main_rootView).getBackground()).getColor();
        }
        // Starting from 0, the cycle goes 1 (Light), 2 (Dark), then back to 0.
        assertArrayEquals(new int[]{1, 2, 0}, stored);
        assertArrayEquals(new String[]{"Light", "Dark", "Same as the system"}, shown);
        assertArrayEquals(new int[]{0xFF1B2A49, 0xFF101010}, background); // Light, Dark
    }

    @Test
    public void theSecondLanguageRecreatesTheActivityAndTheNextWordComesFromItsTable() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("csh.u_MF") != null);
        MainActivity first = controller.get();
        FragmentManager fm = first.getSupportFragmentManager();
        fm.findFragmentByTag("csh.u_MF").getView().findViewById(R.id.main_btn_setup).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.ul_SGD") != null);
        fm.findFragmentByTag("csh.ul_SGD").getView().findViewById(R.id.setupGame_ivBtnLanguage).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.ul_SLD") != null);
        View row = fm.findFragmentByTag("csh.ul_SLD").getView().findViewWithTag("es");
        row.findViewById(R.id.rowLanguage_tvDescription).performClick();
        // Choosing es recreates the activity, so the wait is on controller.get() returning a new
        // object.
        waitUntil(() -> controller.get() != first);

        FragmentManager now = controller.get().getSupportFragmentManager();
        waitUntil(() -> now.findFragmentByTag("csh.u_MF") != null && now.findFragmentByTag("csh.u_MF").getView() != null);
        assertEquals("es", controller.get().screenLanguage);
        PlayboardFragment board = openBoard(controller.get());
        // After the switch, words come from wtbl03, and the puzzle records pack version 3.
        assertEquals("wtbl03", DatabaseMgr.getInstance().wordTableName);
        assertEquals(3, board.gameViewModel.gameState.getValue().packVersion);
    }

    @Test
    public void theOldAppsDataLeadsToTheMigrationAndStartGrantsItsTiersHints() {
        // appHash is set before any put, so the values are written under the old app's hash, where
        // the migration reads them.
        PreferenceStore legacy = new PreferenceStore(EvlezoApp.getInstance());
        legacy.appHash = EvlezoApp.getInstance().getString(R.string.MY_APP_LEGACY_HASH);
        legacy.putInt("sp32", 111);    // the old app's settings version
        legacy.putInt("sp145", 3000);  // bonus words
        legacy.putInt("sp554", 30000); // bonus letters: with 3000 words, the tier of 20 hints each
        FragmentManager fm = startToMainMenu().getSupportFragmentManager();
        waitUntil(() -> fm.findFragmentByTag("csh.u_DMD") != null);

        fm.findFragmentByTag("csh.u_DMD").getView().findViewById(R.id.dataMigration_tvBtnStart).performClick();
        // The tier's 20 of each on top of the usual 5 gives 25.
        assertArrayEquals(new int[]{25, 25, 25}, w.getHintCounts());
        // Both counters end at 0 once the migration has run.
        assertArrayEquals(new int[]{0, 0}, new int[]{EvlezoApp.getInstance().counters[0], EvlezoApp.getInstance().counters[1]});
    }
}
