package ar.com.evlezo.ahorcado.p;

import ar.com.evlezo.ahorcado.EvlezoApp;

/**
 * The remote config value that the old version reads: the games to win before the rate prompt
 * (StartupPrompts). Kept in "sp_rs001" so it holds until the next fetch.
 */
public class RemoteSettings {

	public static final String KEY = "min_won_to_rate";

	/** The value of firebase_remote_config_defaults, until a fetch applies one. */
	private static final int DEFAULT_MIN_WON_TO_RATE = 6;

	public static void apply(int minWonToRate) {
		EvlezoApp.setIntPref("sp_rs001", minWonToRate);
	}

	public static int getMinWonToRate() {
		return EvlezoApp.getIntPref("sp_rs001", DEFAULT_MIN_WON_TO_RATE);
	}
}
