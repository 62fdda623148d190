package ar.com.evlezo.ahorcado;

import java.util.Locale;

/**
 * The notice that the device's language has no words in the game, so it plays in the language the
 * game chose instead. Building it marks it as shown ("sp_lm001"), so it comes once.
 */
public class NoticeBuilder {

	public String buildMessage() {
		EvlezoApp.setBooleanPref("sp_lm001", true);
		Locale device = Locale.getDefault();
		String game = Idioma.LANGUAGES[EvlezoApp.getLanguageManager().getGameId()];
		return EvlezoApp.getAppContext().getString(R.string.notice_language,
				device.getDisplayLanguage(device), Idioma.getLanguageName(game));
	}
}
