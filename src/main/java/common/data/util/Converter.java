package common.data.util;

import android.text.TextUtils;

/**
 * Turns a challenge's per-round scores and words into the "|"-separated text that the
 * end-of-challenge panel receives in its arguments, and back.
 */
public class Converter {
    public static final String SEPARATOR = "|";

    public static String scoresToString(int[] scores) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < scores.length; i++) {
            text.append(i == 0 ? "" : SEPARATOR).append(scores[i]);
        }
        return text.toString();
    }

    public static String wordsToString(String[] words) {
        return TextUtils.join(SEPARATOR, words);
    }

    /** The items of a text made by scoresToString or wordsToString; none for an empty text. */
    public static String[] split(String text) {
        return text == null || text.isEmpty() ? new String[0] : text.split("\\" + SEPARATOR, -1);
    }
}
