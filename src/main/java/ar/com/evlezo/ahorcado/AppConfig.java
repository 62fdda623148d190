package ar.com.evlezo.ahorcado;

import java.util.Locale;

/**
 * The player's record as the old statistics screen reads it. Each achievement's medals are kept
 * in the old prefs under "sp_lg" + two-digit id + medal (1 bronze, 2 silver, 3 gold; non-zero =
 * held): a medal is the achievement reached on that difficulty (1 easy, 2 normal, 3 hard). The
 * results per difficulty come from StatsTracker.
 */
public class AppConfig {
    /** Bronze, silver and gold flags, indexed by achievement id. */
    public final int[] bronzeMedals = new int[AchievementCatalog.COUNT + 1];
    public final int[] silverMedals = new int[AchievementCatalog.COUNT + 1];
    public final int[] goldMedals = new int[AchievementCatalog.COUNT + 1];
    /** Easy results as of the last reload: played, won, streak, best streak, best score. */
    public int easyPlayed, easyWon, easyStreak, easyBestStreak, easyMaxPoints;
    /** The same for normal. */
    public int normalPlayed, normalWon, normalStreak, normalBestStreak, normalMaxPoints;
    /** The same for hard. */
    public int hardPlayed, hardWon, hardStreak, hardBestStreak, hardMaxPoints;
    private boolean loaded;

    public AppConfig() {
        loaded = loadMedals();
    }

    /** Reads the whole record again before the screen shows it; false when a medal read failed. */
    public boolean reload() {
        StatsTracker stats = EvlezoApp.getStatsTracker();
        stats.refreshStats();
        int[][] levels = new int[4][];
        for (int level = 1; level <= 3; level++) {
            levels[level] = new int[] {stats.get(level, StatsTracker.PLAYED), stats.get(level, StatsTracker.WON),
                    stats.get(level, StatsTracker.STREAK), stats.get(level, StatsTracker.BEST_STREAK), stats.get(level, StatsTracker.BEST_SCORE)};
        }
        easyPlayed = levels[1][0]; easyWon = levels[1][1]; easyStreak = levels[1][2]; easyBestStreak = levels[1][3]; easyMaxPoints = levels[1][4];
        normalPlayed = levels[2][0]; normalWon = levels[2][1]; normalStreak = levels[2][2]; normalBestStreak = levels[2][3]; normalMaxPoints = levels[2][4];
        hardPlayed = levels[3][0]; hardWon = levels[3][1]; hardStreak = levels[3][2]; hardBestStreak = levels[3][3]; hardMaxPoints = levels[3][4];
        loaded = loadMedals();
        return loaded;
    }

    private boolean loadMedals() {
        try {
            for (int id = 1; id <= AchievementCatalog.COUNT; id++) {
                bronzeMedals[id] = EvlezoApp.getIntPref(String.format(Locale.ENGLISH, "sp_lg%02d1", id), 0);
                silverMedals[id] = EvlezoApp.getIntPref(String.format(Locale.ENGLISH, "sp_lg%02d2", id), 0);
                goldMedals[id] = EvlezoApp.getIntPref(String.format(Locale.ENGLISH, "sp_lg%02d3", id), 0);
            }
            return true;
        }
        catch (Exception exception) {
            EvlezoApp.reportError(exception);
            return false;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Easy: lost games. */
    public int getEasyLost() {
        return EvlezoApp.getStatsTracker().getLost(1);
    }

    /** Easy: won games in percent. */
    public String getEasyEffectiveness() {
        return EvlezoApp.getStatsTracker().getEffectiveness(1);
    }

    /** Easy: achievements with the bronze medal. */
    public int getEasyAchievements() {
        return countMedals(bronzeMedals);
    }

    /** Normal: lost games. */
    public int getNormalLost() {
        return EvlezoApp.getStatsTracker().getLost(2);
    }

    /** Normal: won games in percent. */
    public String getNormalEffectiveness() {
        return EvlezoApp.getStatsTracker().getEffectiveness(2);
    }

    /** Normal: achievements with the silver medal. */
    public int getNormalAchievements() {
        return countMedals(silverMedals);
    }

    /** Hard: lost games. */
    public int getHardLost() {
        return EvlezoApp.getStatsTracker().getLost(3);
    }

    /** Hard: won games in percent. */
    public String getHardEffectiveness() {
        return EvlezoApp.getStatsTracker().getEffectiveness(3);
    }

    /** Hard: achievements with the gold medal. */
    public int getHardAchievements() {
        return countMedals(goldMedals);
    }

    /** The points of all games. */
    public int getTotalPoints() {
        return EvlezoApp.getStatsTracker().getPoints();
    }

    /** Achievement points: 1 for each bronze medal, 2 for each silver and 3 for each gold. */
    public int getAchievementPoints() {
        return countMedals(bronzeMedals) + 2 * countMedals(silverMedals) + 3 * countMedals(goldMedals);
    }

    private static int countMedals(int[] medals) {
        int count = 0;
        for (int id = 1; id <= AchievementCatalog.COUNT; id++) {
            if (medals[id] != 0) {
                count++;
            }
        }
        return count;
    }

    /** The player's name ("sp_pn001"), "Player 1" until one is given. */
    public String getPlayerName() {
        return EvlezoApp.getStringPref("sp_pn001", EvlezoApp.getAppContext().getString(R.string.lbl_player_n, 1));
    }

    /** Records an ended adventure game in the results of its difficulty (an abandoned one as lost). */
    public void saveGame(Partida game) {
        EvlezoApp.getStatsTracker().registerGame(game.getDifficulty(), game.getState() == Partida.WON, game.getPoints());
    }

    /** Counts the games left unfinished on a difficulty ("sp_ab" + difficulty). */
    public void registerAbandon(int level) {
        EvlezoApp.setIntPref("sp_ab" + level, EvlezoApp.getIntPref("sp_ab" + level, 0) + 1);
    }

    // ---- The Facebook player's record that FBRanking reads ----

    /** Won games that open the next difficulty: easy ones open normal, normal ones open hard. */
    public static final int WINS_TO_UNLOCK = 10;

    /** The id the world ranking knows the player by ("sp_fb003", from its last reply), else the Facebook id. */
    public String getUserId() {
        String userId = EvlezoApp.getStringPref("sp_fb003", null);
        return userId != null ? userId : EvlezoApp.getFacebookId();
    }

    public void setWorldUserId(String userId) {
        EvlezoApp.setStringPref("sp_fb003", userId);
    }

    public String getUserName() {
        return EvlezoApp.getFacebookName();
    }

    /** The best total of points: this device's, or a higher one the rankings hold ("sp_fb004"). */
    public int getMaxScore() {
        return Math.max(EvlezoApp.getIntPref("sp_fb004", 0), EvlezoApp.getStatsTracker().getPoints());
    }

    public void setMaxScore(int score) {
        EvlezoApp.setIntPref("sp_fb004", score);
    }

    /** The rank of the last row of the last world ranking ("sp_fb005"). */
    public int getWorldTotal() {
        return EvlezoApp.getIntPref("sp_fb005", 0);
    }

    public void setWorldTotal(int total) {
        EvlezoApp.setIntPref("sp_fb005", total);
    }

    /** The highest difficulty open: 1 easy, 2 normal, 3 hard. */
    public int getDifficultyLevel() {
        StatsTracker stats = EvlezoApp.getStatsTracker();
        if (stats.get(1, StatsTracker.WON) < WINS_TO_UNLOCK) {
            return 1;
        }
        return stats.get(2, StatsTracker.WON) < WINS_TO_UNLOCK ? 2 : 3;
    }
}
