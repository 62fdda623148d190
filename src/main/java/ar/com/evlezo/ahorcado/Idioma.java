package ar.com.evlezo.ahorcado;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.valtetor.hangman3.managers.LanguageManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The player's language and the number format that goes with it: the default locale until load
 * reads the app's configuration. "Interactive" means the screen takes touches, so rows can be
 * tapped and the hand hints make sense.
 */
public class Idioma {
    private String language;
    private String thousandsSeparator;
    private int groupSize;
    private boolean interactive = true;

    public Idioma() {
        setLocale(Locale.getDefault());
    }

    public void load(Context context) {
        Configuration config = context.getResources().getConfiguration();
        String chosen = EvlezoApp.getStringPref("sp_lm002", null);
        setLocale(chosen != null ? new Locale(chosen) : config.locale);
        interactive = config.touchscreen != Configuration.TOUCHSCREEN_NOTOUCH;
    }

    private void setLocale(Locale locale) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(locale);
        language = locale.getLanguage();
        thousandsSeparator = String.valueOf(format.getDecimalFormatSymbols().getGroupingSeparator());
        groupSize = format.getGroupingSize();
    }

    /** Gives the activity's resources this language, so the layout it inflates next uses it. */
    public void applyLocale(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        config.setLocale(new Locale(language));
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    public String getLanguage() {
        return language;
    }

    public String getThousandsSeparator() {
        return thousandsSeparator;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public boolean isInteractive() {
        return interactive;
    }

    /** Language ids are the positions in LanguageManager.languageCodes; English is the default. */
    public static final int DEFAULT_LANGUAGE = 2;
    /** Russian and Ukrainian: their 33-letter keyboards take a fourth row. */
    public static final int RUSSIAN = 9;
    public static final int UKRAINIAN = 11;

    public static String getLocaleCode(int languageId) {
        return LanguageManager.getLanguageCode(languageId);
    }

    /** The id of the player's language, or DEFAULT_LANGUAGE when the game has no words in it. */
    public int getDefaultLanguage() {
        return getGameId();
    }

    // ---- The language choice of the old home screen (EvlezoApp.getLanguageManager()) ----

    /** The game's languages: the codes of the current version's LanguageManager. */
    public static final String[] LANGUAGES = LanguageManager.languageCodes;
    private static final int[] FLAGS = {R.drawable.flag_cs, R.drawable.flag_de, R.drawable.flag_en, R.drawable.flag_es,
            R.drawable.flag_fr, R.drawable.flag_hu, R.drawable.flag_it, R.drawable.flag_nl, R.drawable.flag_pt,
            R.drawable.flag_ru, R.drawable.flag_sk, R.drawable.flag_uk};

    private static int indexOf(String code) {
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equalsIgnoreCase(code)) {
                return i;
            }
        }
        return -1;
    }

    public static int getFlag(String code) {
        int index = indexOf(code);
        return FLAGS[index < 0 ? DEFAULT_LANGUAGE : index];
    }

    public static String getLanguageName(String code) {
        int index = indexOf(code);
        return index < 0 ? code : LanguageManager.languageNames[index];
    }

    /** The language the player chose ("sp_lm002"); it wins over the device's from then on. */
    public void setLanguage(String code) {
        EvlezoApp.setStringPref("sp_lm002", code);
        setLocale(new Locale(code));
    }

    /** The game's id of the language, the one a game is started with. */
    public int getGameId() {
        int index = indexOf(language);
        return index < 0 ? DEFAULT_LANGUAGE : index;
    }

    /** The device's language has no words in the game and the player was not told yet (NoticeBuilder). */
    public boolean hasPendingNotice() {
        return indexOf(Locale.getDefault().getLanguage()) < 0 && !EvlezoApp.getBooleanPref("sp_lm001", false);
    }
}
