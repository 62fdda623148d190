package androidx.constraintlayout.widget;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.EvlezoTools;

/**
 * The game's own word statistics and score helpers. Difficulty 1 to 3 has its stats under
 * csh.m_StM_001 to csh.m_StM_003 as "games|x1|x2|x3|x4": games started, then words won at
 * multiplier 1, 2, 3 and 4. The total score is the sum over the difficulties of
 * x1*1 + x2*2 + x3*3 + x4*4 times the word score getWordScore(difficulty), which is also how
 * GameViewModel checks the score that the server sends back.
 */
public final class WordStats {
    /** Word score per difficulty: index 1 easy, 2 normal, 3 hard. */
    private static final int[] WORD_SCORES = {0, 10, 20, 30};
    /** Wins in a row that fill the streak bar and raise the multiplier by one step. */
    private static final int STREAK_STEP_WINS = 5;
    /** The highest multiplier step. */
    private static final int MAX_STEP = 4;

    private WordStats() {
    }

    /** Stats of a difficulty as int[5] {games, x1, x2, x3, x4}; zeros when nothing is stored. */
    public static int[] getStats(int difficulty) {
        int[] stats = new int[5];
        EvlezoTools.fillIntArray(EvlezoApp.getInstance().getPrefsManager().getString("csh.m_StM_00" + difficulty, "0|0|0|0|0"), stats);
        return stats;
    }

    /** Stats of a difficulty as the stored text "games|x1|x2|x3|x4", as the web service takes it. */
    public static String getStatsText(int difficulty) {
        return EvlezoTools.joinIntArray(getStats(difficulty));
    }

    /** Stores the stats {games, x1, x2, x3, x4} of a difficulty. */
    public static void putStats(int difficulty, int[] stats) {
        EvlezoApp.getInstance().getPrefsManager().putString("csh.m_StM_00" + difficulty, EvlezoTools.joinIntArray(stats));
    }

    /**
     * Stats that the old app left for a difficulty (csh.m_StM_304 to 306, sent by the server as
     * "games|won"); "0|0" when there are none.
     */
    public static String getLegacyStats(int difficulty) {
        String legacy = EvlezoApp.getInstance().getPrefsManager().getString("csh.m_StM_30" + (difficulty + 3), "0|0");
        return legacy != null && legacy.length() > 0 ? legacy : "0|0";
    }

    /** Word score of a difficulty (1 to 3); 0 for any other value. */
    public static int getWordScore(int difficulty) {
        return difficulty >= 1 && difficulty < WORD_SCORES.length ? WORD_SCORES[difficulty] : 0;
    }

    /** Total words won, over all difficulties and multipliers. */
    public static int getWordsWon() {
        int won = 0;
        for (int difficulty = 1; difficulty <= 3; difficulty++) {
            int[] stats = getStats(difficulty);
            won += stats[1] + stats[2] + stats[3] + stats[4];
        }
        return won;
    }

    /**
     * Records a game of the given difficulty. Multiplier 0 marks a game started (games + 1) and
     * returns 0; multiplier 1 to 4 marks a word won at that multiplier and returns its points, the
     * word score times the multiplier. A difficulty outside 1 to 3 records nothing.
     */
    public static int recordGame(int multiplier, int difficulty) {
        if (getWordScore(difficulty) == 0) {
            EvlezoApp.logError(new IllegalArgumentException("Invalid difficulty: " + difficulty), "csh.m_StM", null);
            return 0;
        }
        int[] stats = getStats(difficulty);
        int points = 0;
        if (multiplier <= 0) {
            stats[0]++;
        } else {
            int step = Math.min(multiplier, MAX_STEP);
            stats[step]++;
            points = getWordScore(difficulty) * step;
        }
        putStats(difficulty, stats);
        return points;
    }

    /**
     * Streak display for a number of wins in a row: {streak, bar 0..100, multiplier step 1..4}.
     * Every STREAK_STEP_WINS wins fill the bar (100) and raise the step; the next win starts the
     * bar again. At the highest step the bar stays full.
     */
    public static Integer[] getStreakDisplay(int streak) {
        if (streak < 0) streak = 0;
        int step = Math.min(1 + streak / STREAK_STEP_WINS, MAX_STEP);
        int bar;
        if (step == MAX_STEP) {
            bar = 100;
        } else {
            int inStep = streak % STREAK_STEP_WINS;
            bar = (inStep == 0 && streak > 0) ? 100 : inStep * 100 / STREAK_STEP_WINS;
        }
        return new Integer[]{streak, bar, step};
    }
}
