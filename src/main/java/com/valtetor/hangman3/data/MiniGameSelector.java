/*
 * Picks one mini-game to promote, as an index into GAME_NAMES. The index comes from the argument,
 * from a choice stored in preferences, or from a random pass over the four candidates in
 * PACKAGE_NAME_IDS. A candidate whose package is already installed, or that has no usable title,
 * is marked unavailable, and that array is saved at once so later runs skip it. Titles and package
 * names are looked up as string resources named "MG_<name>" and "MG_<name>Package".
 */
package com.valtetor.hangman3.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.EvlezoTools;

import java.util.Random;

public final class MiniGameSelector {

    public Context context = null;
    /**
     * One flag per entry of PACKAGE_NAME_IDS, in the same order; 1 means the candidate is skipped.
     */
    public int[] unavailable = new int[4]; //save this setting in preferences
    /**
     * Stays -1 when nothing is stored and no candidate passes the checks.
     */
    public int gameIndex = 0;

    /**
     * Entry 0 is null, so game ids start at 1. For example, id 7 is "sudoku2" and id 13 is
     * "futoshiki".
     */
    public static final String[] GAME_NAMES = {null, "hangman", "qml", "sudoku", "hangman2", "hangman2h", "finddiff", "sudoku2", "wordsearch", "wordsearch2", "sudoku3", "wordtravel", "wordpuzzle", "futoshiki"};
    /**
     * The four candidate ids, positions 0 to 3, matching the slots of unavailable.
     */
    public static final int[] PACKAGE_NAME_IDS = {7, 9, 11, 13};

    public MiniGameSelector (Context _context, int _forGame) {

        context = _context;
        EvlezoTools.fillIntArray (EvlezoApp.getInstance().getPrefsManager().getString("sp_mg001", "0|0|0|0"), unavailable);

        // Passing 0 means reuse the stored choice; the default of -1 forces a new random pick
        // below.
        if (_forGame == 0) {
            gameIndex = EvlezoApp.getInstance().getPrefsManager().getInt("sp_mg002", -1);
        } else {
            gameIndex = _forGame;
        }

        if (gameIndex < 0) {

            // The loop starts at a random slot and wraps around, so each candidate is tried at
            // most once. For example, a start of 2 tries slots 2, 3, 0 and then 1.
            int random = new Random().nextInt (4);
            for (int index = 0; index < 4; ++index) {

                if (unavailable[random] == 0) {

                    boolean isInstalled = false;
                    try {
                        // A missing resource gives id 0, and getString then throws; the outer
                        // catch leaves isInstalled false.
                        String packageName = context.getString (packageResId(PACKAGE_NAME_IDS[random]));

                        PackageManager pm = context.getPackageManager();
                        try {
                            // Succeeds only when the package is on the device;
                            // NameNotFoundException means it is absent.
                            pm.getPackageInfo (packageName, PackageManager.GET_META_DATA);
                            isInstalled = true;
                        } catch (PackageManager.NameNotFoundException ignored) { }

                    } catch (Exception ignored) { }

                    // only games that are not installed yet and have a title are offered
                    if (!isInstalled) {

                        boolean isOk;
                        try {
                            String gameName = gameTitle (PACKAGE_NAME_IDS[random]);
                            // A title must be longer than one character to count.
                            isOk = gameName != null && gameName.length() > 1;
                        } catch (Exception e) {
                            isOk = false;
                        }

                        if (isOk) {

                            gameIndex = PACKAGE_NAME_IDS[random];
                            // Stored so that a later construction with 0 reuses this game without
                            // a new random pick.
                            EvlezoApp.getInstance().getPrefsManager().putInt("sp_mg002", gameIndex);
                            break;

                        }

                    }

                    // Reached when the candidate is installed or has no title. It is marked and
                    // persisted so it is never offered again.
                    unavailable[random] = 1;
                    EvlezoApp.getInstance().getPrefsManager().putString("sp_mg001", EvlezoTools.joinIntArray(unavailable));

                }

                // Advance to the next slot, going back to 0 after the last one.
                ++random;
                if (random == unavailable.length)
                    random = 0;

            }

        }

    }

    /**
     * Zero-pads to two characters and keeps the last two. For example, 7 gives "07", and 13 gives
     * "013", which becomes "13".
     */
    public final String twoDigitIndex () {
        String gameID = "0" + gameIndex;
        return gameID.substring (gameID.length() - 2);
    }

    /**
     * Returns 0 when the resource does not exist or gameId is outside GAME_NAMES.
     */
    public final int packageResId (int gameId) {

        int result = 0;
        try {
            result = context.getResources().getIdentifier("MG_" + GAME_NAMES[gameId] + "Package", "string", EvlezoApp.getInstance().getAppPackageName());
        } catch ( Exception ignored) { }
        return result;

    }

    /**
     * Returns "" when the lookup or getString fails.
     */
    public final String gameTitle (int gameId) {

        String result = "";
        try {
            Resources resources = context.getResources();
            int resID = resources.getIdentifier("MG_" + GAME_NAMES[gameId], "string", EvlezoApp.getInstance().getAppPackageName());
            result = context.getString(resID);
        } catch (Exception ignored) { }

        return result;

    }

}
