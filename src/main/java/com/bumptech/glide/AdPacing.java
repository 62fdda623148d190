package com.bumptech.glide;

import com.valtetor.hangman3.managers.PreferenceStore;
import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Interstitial pacing.
 */
public final class AdPacing {
    private AdPacing() {
    }

    /**
     * True when an interstitial may be shown now: the cool-down (remote config
     * interstitial_cool_down in seconds, stored in csh.m_FM_050; 180 as in the in-app defaults
     * until it is fetched) has passed since the last ad was shown (csh.m_AM_001, millis). No ad
     * yet, or a last time in the future (clock changed), allows it.
     */
    public static boolean mayShowInterstitial() {
        PreferenceStore prefs = EvlezoApp.getInstance().getPrefsManager();
        long coolDownMillis = prefs.getLong("csh.m_FM_050", 180L) * 1000L;
        long lastAd = prefs.getLong("csh.m_AM_001", 0L);
        long now = System.currentTimeMillis();
        return lastAd <= 0 || lastAd > now || now - lastAd >= coolDownMillis;
    }
}
