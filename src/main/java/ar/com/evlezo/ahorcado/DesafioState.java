package ar.com.evlezo.ahorcado;

/**
 * The two-player challenge in progress, kept in the old prefs: "sp_ds001" holds its round, 0 while
 * none is going on. isLoaded tells whether it could be read.
 */
public class DesafioState {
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

    /** A new challenge between the two players ("sp_ds002", "sp_ds003") starts at round 1. */
    public void startChallenge(String nameJ1, String nameJ2) {
        EvlezoApp.setStringPref("sp_ds002", nameJ1);
        EvlezoApp.setStringPref("sp_ds003", nameJ2);
        round = 1;
        EvlezoApp.setIntPref("sp_ds001", round);
    }

    /** The first player's name, or the second's. */
    public String getPlayerName(boolean second) {
        return EvlezoApp.getStringPref(second ? "sp_ds003" : "sp_ds002", "");
    }
}
