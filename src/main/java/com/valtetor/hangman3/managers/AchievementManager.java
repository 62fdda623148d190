/*
 * Tracks thirteen achievement slots, indexed the same way across the static tables and the
 * statuses and progress arrays. unlock checks local game data and marks a slot pending.
 * syncToPlayGames later pushes pending slots to Play Games and moves each to its next status. Both
 * arrays are loaded from preferences at construction, and statuses is saved back after changes
 * unless an unlock is silent.
 */
package com.valtetor.hangman3.managers;

import android.app.Activity;

import ar.com.evlezo.ahorcado.R;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.EvlezoTools;

public final class AchievementManager {
    /**
     * These are per-slot targets. For slots 9 to 12, the values 4 down to 1 select which trophy
     * column group unlock sums.
     */
    public static final int[] thresholds = new int[]{10, 100, 500, 1000, 10000, 50000, 100000, 1, 7, 4, 3, 2, 1};
    /**
     * True where Play Games receives step increments rather than a one-time unlock. After sending,
     * syncToPlayGames sets such slots back to 0 and all others to 2.
     */
    public static final boolean[] incremental = new boolean[]{true, true, true, true, true, true, true, false, true, false, false, false, false};
    public static final int[] increments = new int[]{1, 1, 1, 1, 1, 5, 10, 0, 1, 0, 0, 0, 0};

    public static final int[] nameIds = new int[]{
            R.string.achievement_amateur,
            R.string.achievement_semiprofessional,
            R.string.achievement_professional,
            R.string.achievement_expert,
            R.string.achievement_master,
            R.string.achievement_grand_master,
            R.string.achievement_legend,
            R.string.achievement_7_in_a_row,
            R.string.achievement_prize_king,
            R.string.achievement_sapphire_champion,
            R.string.achievement_emerald_champion,
            R.string.achievement_rubi_champion,
            R.string.achievement_diamond_champion
    };

    /**
     * Declared before statuses and progress because their initializers read vecOrder.length, and
     * Java runs field initializers in source order.
     */
    public int[] vecOrder = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    /** VAL: 0 = nothing pending, 1 = to be sent to Play Games, 2 = unlocked */
    public int[] statuses = new int[vecOrder.length];
    /** Locally counted steps per achievement. */
    public int[] progress = new int[vecOrder.length];
    /**
     * Cache for WordStats.getWordsWon(). A value of 0 means not loaded yet, so a real count of 0
     * is fetched again on every call.
     */
    public int wordsWon = 0;


    public AchievementManager() {
        EvlezoTools.fillIntArray(EvlezoApp.getInstance().getPrefsManager().getString("csh.m_AcM_001", null), statuses);
        EvlezoTools.fillIntArray(EvlezoApp.getInstance().getPrefsManager().getString("csh.m_AcM_002", null), progress);
        if (statuses.length != 13) {
            try {
                EvlezoApp.logError(new Throwable("vecAchievementStatus LENGTH:" + statuses.length), "csh.m_AcM", null);
            } catch (Exception e) {/* Do Nothing */}
            statuses = new int[vecOrder.length];
            EvlezoApp.getInstance().getPrefsManager().remove("csh.m_AcM_001");
        }
    }

    public final int getStatus(int iAchSlot) {
        // An index outside 0 to 12 is caught and reported as 0, nothing pending.
        try {
            return this.statuses[iAchSlot];
        } catch (Exception e) {
            return 0;
        }
    }

    public final boolean unlockAchievement(int iAchSlot) {
        return unlock(iAchSlot, false);
    }

    /**
     * Returns true only when the slot was just marked pending (1). When silent is set, the change
     * stays in memory until a later save, such as one in syncToPlayGames or in the sync listener.
     */
    public final boolean unlock(int iAchSlot, boolean silent) {
        switch (iAchSlot) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // Slots already at 2 are skipped, and slots at 0 or 1 are set to pending.
                if (this.statuses[iAchSlot] < 2) {
                    if (this.wordsWon == 0) this.wordsWon = androidx.constraintlayout.widget.WordStats.getWordsWon();
                    // Progress is wordsWon divided by the slot's increment. For example,
                    // wordsWon 50 in slot 5 (increment 5) gives 10, and an increment of 0 gives 0
                    // rather than dividing by zero.
                    this.progress[iAchSlot] = (AchievementManager.increments[iAchSlot] > 0) ? (wordsWon / AchievementManager.increments[iAchSlot]) : 0;
                    this.statuses[iAchSlot] = 1;
                    if (!silent) {
                        // Only statuses is saved here; progress is written by the sync listener.
                        EvlezoApp.getInstance().getPrefsManager().putString("csh.m_AcM_001", EvlezoTools.joinIntArray(this.statuses));
                    }
                    return true;
                }
                break;
            case 7:
                // Slot 7 requires exactly six, not six or more.
                if (com.facebook.appevents.aam.ThemeAndDailyPrize.getDaysInRow() == 6) {
                    this.statuses[iAchSlot] = 1;
                    if (!silent) {
                        EvlezoApp.getInstance().getPrefsManager().putString("csh.m_AcM_001", EvlezoTools.joinIntArray(this.statuses));
                    }
                    return true;
                }
                break;
            // Slot 8 never becomes pending through unlock.
            case 8:
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                final int thresh = thresholds[iAchSlot];
                // The default holds -1 and zeros only, so with nothing stored the sum stays 0 and
                // the slot is not marked.
                final String unlocked = EvlezoApp.getInstance().getPrefsManager().getString("csh.m_UM_210", "-1|0|0|0|0|0|0|0|0|0|0|0");

                int[] vecTrophies = EvlezoTools.parseIntArray(unlocked);
                int sum = 0;
                int offset = 0;
                int maxcols = vecTrophies.length;
                // Thresholds 1..4 select a group of three columns.
                if (thresh >= 1 && thresh <= 4) {
                    // Example: slot 10 has threshold 3, which gives offset 6 and maxcols 9, so
                    // columns 6, 7 and 8 are summed. Slot 12, with threshold 1, reads columns 0 to
                    // 2.
                    offset = (thresh - 1) * 3;
                    maxcols = (thresh * 3);
                }

                for (int i = offset; i < maxcols; i++) {
                    if (vecTrophies[i] > 0) sum += vecTrophies[i];
                }
                if (sum > 0) {
                    this.statuses[iAchSlot] = 1;
                    if (!silent) {
                        EvlezoApp.getInstance().getPrefsManager().putString("csh.m_AcM_001", EvlezoTools.joinIntArray(this.statuses));
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Sends every pending achievement to Play Games. */
    public final void syncToPlayGames(Activity context) {
        // A null activity or client skips the whole sync and leaves pending slots at 1.
        if (context != null) {
            AchievementsClient achievementsClient = PlayGames.getAchievementsClient(context);
            if (achievementsClient != null) {
                for (int i = 0; i < this.statuses.length; i++) {
                    if (this.statuses[i] == 1) {
                        try {
                            if (incremental[i]) {
                                // Sends one step per sync, whatever increments holds for the slot.
                                achievementsClient.increment(context.getString(AchievementManager.nameIds[i]), 1);
                            } else {
                                achievementsClient.unlock(context.getString(AchievementManager.nameIds[i]));
                            }

                            if (incremental[i]) {
                                this.statuses[i] = 0;// Ready for a next
                            } else {
                                this.statuses[i] = 2;
                            }
                            // The save follows every successful send, so slots already sent stay
                            // recorded even if a later one throws.
                            EvlezoApp.getInstance().getPrefsManager().putString("csh.m_AcM_001", EvlezoTools.joinIntArray(this.statuses));
                        } catch (Exception e) {
                            // A failed slot keeps status 1 and is tried again on the next sync.
                            EvlezoApp.logError(e, "csh.m_AcM", null);
                        }
                    }
                }
            }
        }
    }
}
