package ar.com.evlezo.ahorcado.ui;

/**
 * The world ranking that the web service handed back: state 0 when the call succeeded, and the
 * player's id with the ranking rows.
 */
public class DialogHandler {
    public int state;
    public Result result;

    public static class Result {
        public String userId;
        public Entry[] entries;
    }

    public static class Entry {
        public String userId;
        public String name;
        public String score;
    }
}
