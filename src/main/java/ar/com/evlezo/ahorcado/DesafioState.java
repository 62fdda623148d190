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
}
