package com.valtetor.hangman3;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.valtetor.hangman3.data.db.DatabaseMgr;
import com.valtetor.hangman3.managers.SoundPlayer;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.RatingViewModel;
import com.valtetor.wsstub.GameServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the app tests share: the game server's stand-in, a fresh process, the start to the main menu. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        GameServer.start();
    }

    /** Robolectric keeps static fields from test to test; a new process starts without them. */
    @Before
    public void freshProcess() {
        EvlezoApp.premiumFlag = false;
        EvlezoApp.flagNAD = false;
        EvlezoApp.adsEnabled = false;
        EvlezoApp.hasPendingId = false;
        EvlezoApp.playGamesConnected = false;
        EvlezoApp.reportWordEnabled = false;
        RatingViewModel.firstLaunch = true;
        SoundPlayer.soundEnabled = null;
        if (DatabaseMgr.instance != null) DatabaseMgr.releaseConnection();
    }

    /** Idles the main looper until the condition holds; the splash works on a background thread. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startToMainMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        assertNotNull("splash first", fm.findFragmentByTag("csh.u_SF"));
        waitUntil(() -> fm.findFragmentByTag("csh.u_MF") != null);
        return activity;
    }
}
