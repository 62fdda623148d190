/*
 * Chooses and applies the app's display language from a fixed set of twelve languages.
 * languageCodes and languageNames are parallel arrays sharing indexes, and index 2, "en", serves
 * as the fallback throughout. The chosen code is kept in the app's preference store under
 * csh.m_LM_001: getSavedLocale fills it from the device language on first use, and applyLocale
 * pushes the resulting Locale into the JVM default and the context's resources.
 * countSupportedLanguages counts the languages that have their own SL_languageDescription string
 * and caches that count in a static field.
 */
package com.valtetor.hangman3.managers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

import java.util.Locale;

public final class LanguageManager { //TODO revisar todas las referencias estaticas
	public static String languageCodes[] = {"cs", "de", "en", "es", "fr", "hu", "it", "nl", "pt", "ru", "sk", "uk"};
	public static String languageNames[] = {"Čeština", "Deutsch", "English", "Español", "Français", "Magyar", "Italiano", "Nederlands", "Português", "P\u0443\u0441\u0441\u043a\u0438\u0439", "Slovenčina", "Українська"};
	public static final int languageCount = languageCodes.length;
	/**
	 * 0 means not yet counted; once countSupportedLanguages stores a non-zero value it does not
	 * recompute it.
	 */
	public static int supportedCount = 0;


	public static int countSupportedLanguages(Activity activity){
		if (supportedCount == 0) {
			try {
				supportedCount = 1; //since English is the default
				int langIndex = 0;
				while (langIndex < languageCount) {
					Configuration configuration = new Configuration(activity.getResources().getConfiguration());
					String languageCode = getLanguageCode(langIndex);
					if (languageCode.length() > 2)
						configuration.locale = new Locale(languageCode.substring(0, 2), languageCode.substring(3, 5));
					else
						configuration.locale = new Locale(languageCode);
					DisplayMetrics displayMetrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					Resources targetResources = new Resources(activity.getAssets(), displayMetrics, configuration);
					// A language counts when resources built for its locale return a description
					// other than "English"; English itself is covered by the starting value of 1.
					// Example: if only es and fr differ, the result is 3.
					if (langIndex != 2 && !targetResources.getString(R.string.SL_languageDescription).equals(languageNames[2])) {
						supportedCount++;
					}
					langIndex++;
				}
			} catch(Exception e){
				EvlezoApp.logError(e,"csh.m_LM",null);
			}
		}
		return supportedCount;
	}

	public static String getLanguageCode(int languageIndex) {
		if (languageIndex >= 0 && languageIndex <= languageCount - 1)
			return languageCodes[languageIndex];
		// Indexes outside 0 to 11 yield null.
		return null;
	}
	public static String getSavedLanguage() {
		return EvlezoApp.getInstance().getPrefsManager().getString("csh.m_LM_001", "en");
	}
	public static Locale getSavedLocale() {
		String language = "en";
		String languageValue = null;
		try {
			languageValue = EvlezoApp.getInstance().getPrefsManager().getString("csh.m_LM_001", null);
			if (languageValue == null) {
				languageValue = "en";
				String defaultLanguage = Locale.getDefault().getLanguage();
				for (int i = 0; i < languageCodes.length; i++) {
					// The first code found inside the device language's first two letters wins, so
					// "de" gives "de". A language code shorter than two letters throws; the
					// exception is caught, and "en" is used without being saved.
					if (defaultLanguage.substring(0, 2).contains(languageCodes[i])) {
						languageValue = languageCodes[i];
						break;
					}
				}
				EvlezoApp.getInstance().getPrefsManager().putString("csh.m_LM_001", languageValue);
				// This also runs while supportedCount is still 0, when no count has been taken
				// yet.
				if (LanguageManager.supportedCount <= 2){
					EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_LM_002", false);
				}
			}
			language = languageValue;
		} catch (Exception e) {
			EvlezoApp.logError(e, e.getMessage(), null);
		}
		// A code longer than two characters is read as language and country at fixed positions,
		// for example "pt_BR" gives Locale("pt", "BR").
		if (language.length() > 2) {
			return new Locale(language.substring(0, 2), language.substring(3, 5));
		}
		return new Locale(language);
	}
	public static boolean applyLocale(Context context) {
		boolean success = true;
		try {
			Locale locale = getSavedLocale();
			Locale.setDefault(locale);
			Resources resources = context.getResources();
			Configuration conf = new Configuration(resources.getConfiguration());
			try {
				conf.locale = locale;

				resources.updateConfiguration(conf, resources.getDisplayMetrics());

			} catch (Exception e) {
				// If updateConfiguration throws, API 24 and later fall back to setLocale and
				// createConfigurationContext; earlier versions do nothing more and still report
				// success.
				if (Build.VERSION.SDK_INT >= 24) {
					conf.setLocale(locale);
					context.createConfigurationContext(conf);
				}
			}
		} catch (Exception e) {
			EvlezoApp.logError(e,"csh.m_LM",null);
			success = false;
		} finally {
			// Only an exception outside the inner try makes the result false.
			return success;
		}
	}
	public static int getLanguageIndex() {
		// Starts at 2 so an unmatched saved code maps to English; matching ignores case, so "FR"
		// gives 4.
		int languageIndex = 2;
		String lang = getSavedLanguage();
		for(int i = 0; i < languageCount; i++){
			if (languageCodes[i].equalsIgnoreCase(lang)){
				languageIndex = i;
				break;
			}
		}
		return languageIndex;
	}
}
