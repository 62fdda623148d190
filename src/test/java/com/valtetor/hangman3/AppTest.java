package com.valtetor.hangman3;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.Letter;
import com.valtetor.hangman3.data.db.DatabaseMgr;
import com.valtetor.hangman3.managers.SoundPlayer;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.PlayboardFragment;
import com.valtetor.hangman3.viewmodel.HangmanViewModel;
import com.valtetor.hangman3.viewmodel.RatingViewModel;
import com.valtetor.wsstub.GameServer;

import java.lang.reflect.Field;
import java.util.Collection;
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
    public void freshProcess() throws Exception {
        // AppCompat's activities of earlier tests, which a change of the night mode would rebuild.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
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

    /** Opens the board with the menu's Play button. */
    static PlayboardFragment openBoard(MainActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.findFragmentByTag("csh.u_MF").getView().findViewById(R.id.main_btn_play).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.u_PBF") != null && fm.findFragmentByTag("csh.u_PBF").getView() != null);
        return (PlayboardFragment) fm.findFragmentByTag("csh.u_PBF");
    }

    /** Leaves the board with its Home button and opens it again. */
    static PlayboardFragment homeAndPlay(MainActivity activity, PlayboardFragment board) {
        board.getView().findViewById(R.id.playboard_ivBtnHome).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("csh.u_MF") != null);
        return openBoard(activity);
    }

    /** The keys of the letters still hidden in the word (inWord), or of the unused keys not in it. */
    static String letters(PlayboardFragment board, boolean inWord) {
        HangmanViewModel game = board.gameViewModel;
        String word = "", hidden = "", wrong = "";
        for (Letter letter : game.gameState.getValue().letters) {
            word += letter.asciiForm(game.keys);
            if (!letter.guessed && !hidden.contains(letter.asciiForm(game.keys))) hidden += letter.asciiForm(game.keys);
        }
        for (String key : game.keys.replace("|", "").split(""))
            if (!word.contains(key) && !game.displayText.getValue().contains(key)) wrong += key;
        return inWord ? hidden.replace(" ", "") : wrong;
    }

    /** Taps the keys on the board's keyboard. */
    static void tap(PlayboardFragment board, String keys) {
        View keyboard = board.getView().findViewById(R.id.playboard_keyboardView);
        for (String key : keys.split("")) keyboard.findViewWithTag(key).performClick();
        waitUntil(() -> true);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
