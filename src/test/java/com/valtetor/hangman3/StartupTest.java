/*
 * Starts MainActivity through the splash and checks three outcomes. The normal path reaches the
 * menu with the word table filled and a one-time notice. When consent is required, it is asked and
 * stored. When the database file can't be created, the start ends on the splash's red error with a
 * scheduled restart. The consent test sets stub.ump.consentStatus before starting and, in finally,
 * clears it and resets consent, so other tests see the default. ExitTrap stands in for the
 * security manager during the failing start, so the restart's System.exit sets a flag instead of
 * ending the test JVM.
 */
package com.valtetor.hangman3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.db.DatabaseMgr;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: MainActivity shows the splash, which loads the words and hands over to the main menu. */
public class StartupTest extends AppTest {

    @Test
    public void startsThroughTheSplashToTheMainMenuWithTheWordsLoaded() {
        MainActivity activity = startToMainMenu();
        FragmentManager fm = activity.getSupportFragmentManager();

        // The row count of wtbl02 must equal the number in DB_WC, so every word was copied.
        Cursor count = DatabaseMgr.database.rawQuery("SELECT COUNT(*) FROM wtbl02", null);
        count.moveToFirst();
        assertEquals(Integer.parseInt(activity.getString(R.string.DB_WC)), count.getInt(0));
        count.close();
        // A fresh install: the words are copied at the first try, with no file error.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics"))
            assertFalse(String.valueOf(item.throwable), item.throwable instanceof IOException);

        View menu = fm.findFragmentByTag("csh.u_MF").getView();
        assertTrue(menu.findViewById(R.id.main_btn_play).isShown());
        assertTrue(menu.findViewById(R.id.main_btn_setup).isShown());
        assertTrue(menu.findViewById(R.id.main_btn_league_bg).isShown());

        // With two languages the first run asks for no language. Consent is settled without a form
        // (the stand-in's default: not required); then the no-ads notice shows once.
        assertNull(fm.findFragmentByTag("csh.ul_SLD"));
        // The consent test waits on this same flag to know consent has been settled.
        assertTrue(EvlezoApp.flagNAD);
        // 0 here, against 3 in the test where consent is required.
        assertEquals(0, EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_SPM002", 0));
        DialogFragment notice = (DialogFragment) fm.findFragmentByTag("csh.ul_YNOD");
        assertNotNull(notice);
        notice.getDialog().findViewById(R.id.dialogYesNoOk_tvBtnOK).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.ul_YNOD") == null);
        // Closing the notice stores csh.u_MF_001 as true, which keeps it to one showing.
        assertTrue(EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.u_MF_001", false));
        // After the notice, no dialog fragment of any kind is left.
        for (Fragment f : fm.getFragments()) assertFalse(f.getTag(), f instanceof DialogFragment);
    }

    @Test
    public void consentThatIsRequiredIsAskedAndStoredBeforeTheMenuGoesOn() {
        System.setProperty("stub.ump.consentStatus", "REQUIRED");
        try {
            // Resetting before the start drops any consent state kept from an earlier test, so the
            // required status is read fresh.
            UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
            startToMainMenu();
            waitUntil(() -> EvlezoApp.flagNAD);

            assertEquals(3, EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_SPM002", 0));
            assertNotNull(EvlezoApp.getInstance().getPrefsManager().getString("csh.m_SPM_001", null));
            assertTrue(EvlezoApp.adsEnabled);
        } finally {
            System.clearProperty("stub.ump.consentStatus");
            UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
        }
    }

    @Test
    public void aDatabaseThatCannotBeLoadedEndsOnTheSplashErrorAndARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A folder where the word database belongs: neither the open nor the copy can use it.
        File blocked = new File(context.getApplicationInfo().dataDir + "/databases/gamedata");
        // mkdirs returns false if the path already exists, so this assert also proves the data
        // directory was clean.
        assertTrue(blocked.mkdirs());
        // A file inside makes the folder non-empty, so it can't simply be deleted to make way for
        // the database.
        try (FileWriter w = new FileWriter(new File(blocked, "in-the-way"))) { w.write("x"); }

        // Kept so finally can restore it whatever the outcome.
        SecurityManager before = System.getSecurityManager();
        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The exit request is the last step of the failure path, so the test waits for it.
            waitUntil(() -> trap.exitRequested);

            FragmentManager fm = activity.getSupportFragmentManager();
            assertNull(fm.findFragmentByTag("csh.u_MF"));
            TextView description = activity.findViewById(R.id.splash_tvLoadDescription);
            assertEquals(activity.getString(R.string.splash_msg20Error), description.getText().toString());
            assertEquals(Color.RED, description.getCurrentTextColor());
            AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // The restart is an alarm whose PendingIntent targets MainActivity.
            assertEquals(MainActivity.class.getName(),
                    shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** Turns the restart's System.exit into a flag; the app logs the refusal and stays up. */
    static final class ExitTrap extends SecurityManager {
        /**
         * Volatile because the flag may be set on a thread other than the one polling it in
         * waitUntil.
         */
        volatile boolean exitRequested;

        @Override public void checkExit(int status) {
            exitRequested = true;
            // Throwing is what refuses the exit; setting the flag alone would let the JVM end.
            throw new SecurityException("exit " + status);
        }

        /**
         * Left empty so that installing this manager refuses exits only, not other permission
         * checks.
         */
        @Override public void checkPermission(java.security.Permission perm) { }
    }
}
