package com.valtetor.hangman3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.PreferenceStore;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.wsstub.GameServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The league: the ranking that the server sends, a tap on a row that opens that player's profile, the time left, the trophy. */
public class LeagueTest extends AppTest {
    private GameServer server;

    /** Each test starts with a server of its own: no players of other tests, the clock of today. */
    @Before
    public void freshServer() {
        GameServer.start().stop();
        server = GameServer.start();
    }

    /** The stand-in keeps the Play Games sign-in for the process; a new process starts signed out. */
    @After
    public void signOut() {
        System.clearProperty("stub.games.playerName");
        freshServer();
    }

    @Test
    public void theLeagueListsThePlayersInOrderAndATapOpensThatPlayersProfile() throws Exception {
        int season = register("Ann", 3000, 0, "0|0|0|0|0");
        register("Bob", 1500, 1234, "20|15|0|0|0");
        register("Cid", 900, 0, "0|0|0|0|0");
        register("Dee", 300, 0, "0|0|0|0|0");
        register("Eve", 100, 0, "0|0|0|0|0");
        MainActivity activity = signedInPlayer(season, "").get();
        FragmentManager fm = activity.getSupportFragmentManager();
        openLeague(fm);
        DialogFragment welcome = (DialogFragment) fm.findFragmentByTag("csh.ul_LWD");
        welcome.getDialog().findViewById(R.id.dialogLeagueWelcome_tvBtnStart).performClick();

        TableLayout table = activity.findViewById(R.id.leagueFragment_tbLeaderboard);
        waitUntil(() -> table.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        List<View> players = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            TextView name = row.findViewById(R.id.rowLeaguePlayer_tvPlayGamesName);
            if (name == null) continue;
            players.add(row);
            rows.add(((TextView) row.findViewById(R.id.rowLeaguePlayer_tvPosition)).getText() + " " + name.getText() + " "
                    + ((TextView) row.findViewById(R.id.rowLeaguePlayer_tvScore)).getText());
        }
        assertEquals(List.of("1 Ann 3,000", "2 Bob 1,500", "3 Cid 900", "4 Me 400", "5 Dee 300", "6 Eve 100"), rows);
        // The promotion zone (three rows in the lowest tier) in its colour; the own row highlighted.
        int promotion = 0xFF4CAF50;
        assertEquals(promotion, ((TextView) players.get(2).findViewById(R.id.rowLeaguePlayer_tvScore)).getCurrentTextColor());
        assertNotEquals(promotion, ((TextView) players.get(3).findViewById(R.id.rowLeaguePlayer_tvScore)).getCurrentTextColor());
        assertEquals(R.drawable.frame_selected, shadowOf(players.get(3).getBackground()).getCreatedFromResId());
        assertNull(players.get(2).getBackground());

        players.get(1).findViewById(R.id.rowLeaguePlayer_tvPlayGamesName).performClick();
        waitUntil(() -> text(activity, R.id.playerFragment_tvTotalScoreData).length() > 0);
        assertEquals("Bob", text(activity, R.id.playerFragment_tvNickname));
        assertEquals("1,234", text(activity, R.id.playerFragment_tvTotalScoreData));
        assertEquals("1,500", text(activity, R.id.playerFragment_tvLeagueScoreData));
    }

    @Test
    public void aClosedSeasonWithATrophyShowsTheTrophyDialogOnce() throws Exception {
        // A returning player (its trophy cabinet is stored) who leads its league when the season closes.
        ActivityController<MainActivity> controller = signedInPlayer(register("Ann", 100, 0, "0|0|0|0|0"), "0|0|0|0|0|0|0|0|0|0|0|0");
        FragmentManager fm = controller.get().getSupportFragmentManager();
        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.u_LF_001", true);
        server.shiftClock(31L * 24 * 3600 * 1000);
        openLeague(fm);

        waitUntil(() -> fm.findFragmentByTag("csh.ul_LTD") != null);
        DialogFragment trophy = (DialogFragment) fm.findFragmentByTag("csh.ul_LTD");
        assertEquals(R.drawable.ic_league04_trophy, shadowOf(((ImageView) trophy.getDialog()
                .findViewById(R.id.dialogLeagueTrophy_ivTrophy)).getDrawable()).getCreatedFromResId());
        trophy.getDialog().findViewById(R.id.dialogLeagueTrophy_btnClose).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.ul_LTD") == null);
        // The screen is built again (as on a rotation): the last unlock code is delivered again, no dialog.
        FragmentManager rebuilt = controller.recreate().get().getSupportFragmentManager();
        waitUntil(() -> rebuilt.findFragmentByTag("csh.u_LF") != null);
        assertNull(rebuilt.findFragmentByTag("csh.ul_LTD"));
    }

    @Test
    public void theHeaderCountsTheTimeLeftUntilMidnightUtcOfTheSeasonsEnd() throws Exception {
        // The next month, 15 days 13 hours before its end (the 16th at 11:00 UTC).
        ZonedDateTime end = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).plusMonths(2);
        server.shiftClock(end.minusHours(15 * 24 + 13).toInstant().toEpochMilli() - System.currentTimeMillis());
        MainActivity activity = signedInPlayer(register("Ann", 100, 0, "0|0|0|0|0"), "").get();
        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.u_LF_001", true);
        assertEquals("15d", leagueEndsIn(activity));
        // Its last day, 5 hours 30 minutes before the end, on a new screen.
        server.shiftClock((15 * 24 + 7) * 3600 * 1000L + 1800 * 1000L);
        assertEquals("5h", leagueEndsIn(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    /** Opens the league from the main menu; the time left in its header once the ranking is in. */
    private static String leagueEndsIn(MainActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        waitUntil(() -> fm.findFragmentByTag("csh.u_MF") != null);
        openLeague(fm);
        waitUntil(() -> ((TableLayout) activity.findViewById(R.id.leagueFragment_tbLeaderboard)).getChildCount() > 0);
        return text(activity, R.id.leagueFragment_tvLeagueEndData);
    }

    /** A player signed in to Play Games with 12 words won and 400 league points of the running season. */
    private static ActivityController<MainActivity> signedInPlayer(int season, String cabinet) {
        System.setProperty("stub.games.playerName", "Me");
        PreferenceStore prefs = EvlezoApp.getInstance().getPrefsManager();
        prefs.putString("csh.m_StM_001", "12|12|0|0|0");
        prefs.putInt("csh.m_LeM_001", season);
        prefs.putInt("csh.m_UM_203", 400);
        if (cabinet.length() > 0) prefs.putString("csh.m_UM_210", cabinet);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        waitUntil(() -> fm.findFragmentByTag("csh.u_MF") != null);
        fm.findFragmentByTag("csh.u_MF").getView().findViewById(R.id.main_btn_gp_sign_in).performClick();
        waitUntil(() -> prefs.getInt("csh.m_UM_001", 0) != 0);
        return controller;
    }

    private static String text(MainActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static void openLeague(FragmentManager fm) {
        fm.findFragmentByTag("csh.u_MF").getView().findViewById(R.id.main_btn_league_bg).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.u_LF") != null);
    }

    /** Registers another player through the stand-in's own "cu" action; returns the server's season. */
    private static int register(String name, int leaguePoints, int score, String stats) throws Exception {
        int season = Integer.parseInt(post("").replaceAll("(?s).*\"sd\":\"(\\d{6}).*", "$1"));
        post("&i02=cu&i03=g" + name + "&p01=" + name + "&p12=2&p02=" + score + "&p03=0&p04=0&p05=0&p06=" + leaguePoints
                + "&p07=" + stats + "&p08=0|0|0|0|0&p09=0|0|0|0|0&p10=" + season + "&p11=0");
        return season;
    }

    private static String post(String fields) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + GameServer.start().port() + "/ws").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("i01=" + EvlezoApp.getInstance().getAppId() + "&i04=118" + fields.replace("|", "%7C")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
