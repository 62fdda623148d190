package ar.com.evlezo.ahorcado;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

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
        setLocale(config.locale);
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
}
