package helpers;

import android.app.Activity;

import com.valtetor.hangman3.managers.LanguageManager;

import java.util.Locale;

/**
 * Screen set-up helpers of the own-games promotion.
 */
public final class AppHelper {
    private AppHelper() {
    }

    /** Applies the player's language to the activity before its views are made. */
    public static void prepare(Activity activity) {
        LanguageManager.applyLocale(activity);
    }

    /** Prefix of the language-specific image files, such as "en" in "en_ads.png". */
    public static String getAssetPrefix() {
        return LanguageManager.getSavedLanguage().toLowerCase(Locale.ROOT);
    }
}
