package ar.com.evlezo.ahorcado;

/**
 * The player's results per difficulty (1 easy, 2 normal, 3 hard), read from the old prefs under
 * "sp_st" + difficulty + field, with the fields below. refreshStats reads them again.
 */
public class StatsTracker {
    public static final int PLAYED = 1;
    public static final int WON = 2;
    public static final int STREAK = 3;
    public static final int BEST_STREAK = 4;
    public static final int BEST_SCORE = 5;
    public static final int POINTS = 6;
    private final int[][] stats = new int[4][POINTS + 1];

    public StatsTracker() {
        refreshStats();
    }

    /** A value that cannot be read is reported and keeps its previous number. */
    public void refreshStats() {
        for (int level = 1; level <= 3; level++) {
            for (int field = PLAYED; field <= POINTS; field++) {
                try {
                    stats[level][field] = EvlezoApp.getIntPref("sp_st" + level + field, 0);
                }
                catch (Exception exception) {
                    EvlezoApp.reportError(exception);
                }
            }
        }
    }

    public int get(int level, int field) {
        return stats[level][field];
    }

    public int getLost(int level) {
        return stats[level][PLAYED] - stats[level][WON];
    }

    /** Won games as a whole percentage of the played ones; "0%" before the first game. */
    public String getEffectiveness(int level) {
        int played = stats[level][PLAYED];
        return (played == 0 ? 0 : stats[level][WON] * 100 / played) + "%";
    }

    public int getPoints() {
        return stats[1][POINTS] + stats[2][POINTS] + stats[3][POINTS];
    }
}
