package com.bumptech.glide;

import androidx.fragment.app.Fragment;

import com.valtetor.hangman3.tools.AppRequestManager;
import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * The game's keyboard and league settings, and its Glide entry point.
 */
public final class GameSettings {
    private GameSettings() {
    }

    /** Keyboard layout number (csh.m_KM_002): 0 is the first layout. */
    public static int getKeyboardLayout() {
        return EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_KM_002", 0);
    }

    /** Whether the keyboard keys are drawn framed (csh.m_KM_001); on by default. */
    public static boolean isKeyboardFramed() {
        return EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_KM_001", true);
    }

    /** The current league season (csh.m_LeM_001); 0 while none is known. */
    public static int getLeagueSeason() {
        return EvlezoApp.getInstance().getPrefsManager().getInt("csh.m_LeM_001", 0);
    }

    /**
     * League card data {tier, zone} of a league id: the first digit is the tier (1 to 4, as
     * LeagueHeaderObserver reads it) and the other digits the zone, so 300012 gives {3, 12}. An id
     * of 100000 or less has tier 0.
     */
    public static int[] getLeagueCard(int leagueId) {
        int tier = 0;
        if (leagueId > 400000) {
            tier = 4;
        } else if (leagueId > 300000) {
            tier = 3;
        } else if (leagueId > 200000) {
            tier = 2;
        } else if (leagueId > 100000) {
            tier = 1;
        }
        int zone = 0;
        String digits = String.valueOf(leagueId);
        if (leagueId > 0 && digits.length() > 1) {
            zone = Integer.parseInt(digits.substring(1));
        }
        return new int[]{tier, zone};
    }

    /**
     * The app's generated request manager for a fragment (GlideApp.with(fragment)); the app's
     * generated Glide module makes Glide hand out AppRequestManager instances.
     */
    public static AppRequestManager glideWith(Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }
}
