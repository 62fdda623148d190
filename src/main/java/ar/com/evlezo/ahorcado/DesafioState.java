package ar.com.evlezo.ahorcado;

/**
 * The two-player challenge in progress, kept in the old prefs: "sp_ds001" holds its round, 0 while
 * none is going on. isLoaded tells whether it could be read.
 */
public class DesafioState {
    /** The rounds of a challenge: PantallaJuego pauses it after every six. */
    public static final int ROUNDS = 6;
    private int round;
    private boolean loaded;

    public DesafioState() {
        try {
            round = EvlezoApp.getIntPref("sp_ds001", 0);
            loaded = true;
        }
        catch (Exception exception) {
            EvlezoApp.reportError(exception);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getCurrentRound() {
        return round;
    }

    /** A new challenge of ROUNDS rounds between the two players starts at round 1. */
    public void startChallenge(String nameJ1, String nameJ2) {
        EvlezoApp.setIntPref("sp_ds002", ROUNDS);
        EvlezoApp.setStringPref("sp_ds003", nameJ1);
        EvlezoApp.setStringPref("sp_ds004", nameJ2);
        round = 1;
        EvlezoApp.setIntPref("sp_ds001", round);
    }

    /** The challenge's number of rounds ("sp_ds002"); the players take turns, the first one plays the odd rounds. */
    public int getTotalRounds() {
        return EvlezoApp.getIntPref("sp_ds002", 0);
    }

    public boolean isFirstPlayerTurn() {
        return round % 2 == 1;
    }

    public boolean isFinished() {
        return round >= getTotalRounds();
    }

    /** A player's name ("sp_ds003", "sp_ds004"); "Player 1"/"Player 2" when none was given. */
    public String getPlayerName(boolean second) {
        String name = EvlezoApp.getAppContext().getString(R.string.lbl_player_n, second ? 2 : 1);
        return EvlezoApp.getStringPref(second ? "sp_ds004" : "sp_ds003", name);
    }

    /** A player's Facebook profile id ("sp_ds005", "sp_ds006"), null for a player without one. */
    public String getProfileId(boolean second) {
        return EvlezoApp.getStringPref(second ? "sp_ds006" : "sp_ds005", null);
    }

    /** Records the score and word of the round being played, under "sp_dss" / "sp_dsw" + round. */
    public void saveRound(int score, String word) {
        EvlezoApp.setIntPref("sp_dss" + round, score);
        EvlezoApp.setStringPref("sp_dsw" + round, word);
    }

    public void nextRound() {
        round++;
        EvlezoApp.setIntPref("sp_ds001", round);
    }

    public int[] getScoresJ1() {
        return getScores(1);
    }

    public int[] getScoresJ2() {
        return getScores(2);
    }

    public String[] getWordListJ1() {
        return getWords(1);
    }

    public String[] getWordListJ2() {
        return getWords(2);
    }

    public int getPointsJ1() {
        return sum(getScoresJ1());
    }

    public int getPointsJ2() {
        return sum(getScoresJ2());
    }

    /** Ends the challenge: its rounds, players and coins are forgotten. */
    public void reset() {
        for (int r = 1; r <= Math.max(round, getTotalRounds()); r++) {
            EvlezoApp.removePref("sp_dss" + r);
            EvlezoApp.removePref("sp_dsw" + r);
        }
        for (String key : new String[] {"sp_ds001", "sp_ds002", "sp_ds003", "sp_ds004", "sp_ds005", "sp_ds006", "sp_mn002", "sp_mn003"}) {
            EvlezoApp.removePref(key);
        }
        round = 0;
    }

    /** The scores of the rounds played so far by the player who plays the first (1) or second (2) round. */
    private int[] getScores(int first) {
        int played = Math.min(round, getTotalRounds());
        int[] scores = new int[played >= first ? (played - first) / 2 + 1 : 0];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = EvlezoApp.getIntPref("sp_dss" + (first + 2 * i), 0);
        }
        return scores;
    }

    private String[] getWords(int first) {
        String[] words = new String[getScores(first).length];
        for (int i = 0; i < words.length; i++) {
            words[i] = EvlezoApp.getStringPref("sp_dsw" + (first + 2 * i), "");
        }
        return words;
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }
}
