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

    /**
     * The old game screen's seasonal theme, by today's date: 1 Halloween (24-31 October), 2 Day
     * of the Dead (1-2 November), 3 Christmas (20 December - 6 January), 0 none.
     */
    public int getThemeId() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        int month = today.get(java.util.Calendar.MONTH);
        int day = today.get(java.util.Calendar.DAY_OF_MONTH);
        if (month == java.util.Calendar.OCTOBER && day >= 24) return 1;
        if (month == java.util.Calendar.NOVEMBER && day <= 2) return 2;
        if ((month == java.util.Calendar.DECEMBER && day >= 20) || (month == java.util.Calendar.JANUARY && day <= 6)) return 3;
        return 0;
    }

    /** Each theme has an idle animation. */
    public boolean hasOneShotAnimation() {
        return getThemeId() != 0;
    }

    /** The Day of the Dead and Christmas animate the front picture (tema_ad), Halloween the back one. */
    public boolean isAdVariant() {
        return getThemeId() != 1;
    }

    public int getOneShotAnimationResId() {
        int[] animations = {R.drawable.ani_tema_hallo, R.drawable.ani_tema_dmue, R.drawable.ani_tema_navi};
        return animations[getThemeId() - 1];
    }

    /** How long the theme's idle animation plays, in ms (added to the wait before the next one); 0 without a theme. */
    public int getIdleDelay() {
        if (!hasOneShotAnimation()) return 0;
        android.graphics.drawable.AnimationDrawable animation = (android.graphics.drawable.AnimationDrawable)
                EvlezoApp.getAppContext().getResources().getDrawable(getOneShotAnimationResId());
        int duration = 0;
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            duration += animation.getDuration(i);
        }
        return duration;
    }

    /** Records a finished game of the difficulty: played, won and streaks, and its points. */
    public void registerGame(int level, boolean won, int points) {
        refreshStats();
        int[] values = stats[level];
        values[PLAYED]++;
        values[STREAK] = won ? values[STREAK] + 1 : 0;
        if (won) values[WON]++;
        values[BEST_STREAK] = Math.max(values[BEST_STREAK], values[STREAK]);
        values[BEST_SCORE] = Math.max(values[BEST_SCORE], points);
        values[POINTS] += points;
        for (int field = PLAYED; field <= POINTS; field++) {
            EvlezoApp.setIntPref("sp_st" + level + field, values[field]);
        }
    }
}
