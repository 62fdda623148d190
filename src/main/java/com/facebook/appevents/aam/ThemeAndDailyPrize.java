package com.facebook.appevents.aam;

import androidx.appcompat.app.AppCompatDelegate;

import com.valtetor.hangman3.managers.PreferenceStore;
import com.valtetor.hangman3.tools.EvlezoApp;

import java.util.Calendar;

/**
 * The game's colour theme and daily prize state.
 *
 * Theme: csh.m_TM_001 holds 0 auto (follow the system), 1 light or 2 dark.
 *
 * Daily prize: one prize a day, where a day is a calendar day of the server clock (the session
 * time sp4 that the web service sends, moved on by the time elapsed since it was stored in
 * sp_dlst001, plus the csh.m_FM_040 offset in hours), as MainFragment counts down to it. The
 * state is kept under csh.m_DPM_001, the day (yyyymmdd) of the last prize taken, and
 * csh.m_DPM_002, how many days in a row ending that day had a prize taken. Whatever grants a
 * prize writes both keys; the rest is read here.
 */
public final class ThemeAndDailyPrize {
    private ThemeAndDailyPrize() {
    }

    /** Applies the stored theme to the whole app. */
    public static void applyTheme() {
        int mode;
        switch (getTheme()) {
            case 1:
                mode = AppCompatDelegate.MODE_NIGHT_NO;
                break;
            case 2:
                mode = AppCompatDelegate.MODE_NIGHT_YES;
                break;
            default:
                mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                break;
        }
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    /** The stored theme: 0 auto, 1 light, 2 dark; 0 when it can't be read. */
    public static int getTheme() {
        try {
            return EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_TM_001", 0);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.m_TM", null);
            return 0;
        }
    }

    /** True when the server day is known and no prize was taken on it yet. */
    public static boolean isPrizeAvailable() {
        int today = serverDay(0);
        return today > 0 && EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_DPM_001", 0) != today;
    }

    /**
     * How many days in a row before the server day had a prize taken, at most 6. A run that
     * stopped before yesterday counts 0. So 6 means that today is the seventh day in a row.
     */
    public static int getDaysInRow() {
        int today = serverDay(0);
        if (today <= 0) return 0;
        PreferenceStore prefs = EvlezoApp.getInstance().getPrefsManager();
        int lastDay = prefs.getInt("csh.m_DPM_001", 0);
        int run = prefs.getInt("csh.m_DPM_002", 0);
        int before;
        if (lastDay == today) {
            before = run - 1;
        } else if (lastDay == serverDay(-1)) {
            before = run;
        } else {
            before = 0;
        }
        return Math.max(0, Math.min(before, 6));
    }

    /**
     * Prize-day states for days 1 to 6 of a run (index 0 is not used): 2 taken, 1 the day whose
     * prize can be taken now, 0 not reached. When the six are all taken, today's prize is the
     * seventh or a later one in a row.
     */
    public static int[] getPrizeDayStates() {
        int[] states = new int[7];
        int today = serverDay(0);
        int before = getDaysInRow();
        boolean takenToday = today > 0 && EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_DPM_001", 0) == today;
        boolean available = today > 0 && !takenToday;
        for (int day = 1; day <= 6; day++) {
            if (day <= before) {
                states[day] = 2;
            } else if (day == before + 1) {
                states[day] = takenToday ? 2 : (available ? 1 : 0);
            }
        }
        return states;
    }

    /** Records the prize of the server day as taken: that day, and the run of days it ends. */
    public static void markPrizeTaken() {
        int today = serverDay(0);
        if (today <= 0) return;
        int run = getDaysInRow() + 1;
        EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_DPM_001", today);
        EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_DPM_002", run);
    }

    /** The server's calendar day (yyyymmdd) moved by some days, or 0 while no server time is known. */
    private static int serverDay(int days) {
        EvlezoApp app = EvlezoApp.getInstance();
        long session = app.getSessionTime();
        if (session <= 0) return 0;
        PreferenceStore prefs = app.getPrefsManager();
        long storedAt = prefs.getLong("sp_dlst001", 0L);
        long offset = prefs.getInt("csh.m_FM_040", 0) * 60L * 60L * 1000L;
        long now = session + offset + (storedAt > 0 ? System.currentTimeMillis() - storedAt : 0L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
