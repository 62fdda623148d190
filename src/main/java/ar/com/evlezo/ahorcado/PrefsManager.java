package ar.com.evlezo.ahorcado;

/**
 * What the last game reached: its score and level. FBRanking resets both before a new game.
 */
public class PrefsManager {

	public static int lastScore;
	public static int lastLevel;
}
