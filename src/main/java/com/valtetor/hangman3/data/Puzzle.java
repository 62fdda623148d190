/*
 * Holds one hangman round: a word read from the current language's word table and split into
 * Letter objects, plus its row id, language and hint count. The constructor loads a random row
 * between 1 and the saved word count. Guesses and reveals mark letters as guessed, and checkSolved
 * sets solved once every letter is guessed. The stored word is encrypted and is decrypted with the
 * app hash before it is split.
 */
package com.valtetor.hangman3.data;

import android.database.Cursor;

import com.valtetor.hangman3.data.db.DatabaseMgr;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.crypt.AesCrypt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class Puzzle {

    /**
     * List of Letter, typed so that Gson restores a saved puzzle's letters as Letter objects. Each
     * element's index equals its list position, and revealRandomLetter relies on this.
     */
    public ArrayList<Letter> letters = new ArrayList<Letter>();
    /**
     * Value of fld0 for the loaded row; it can differ from the requested index when loadLevel
     * falls back to row 1.
     */
    public int levelId;
    public int packVersion; //language tag
    public boolean solved = false;
    /**
     * Read from fld3 of the word row.
     */
    public int hintCount;

    public Puzzle () {

        try {

            // If the saved count is 0, nextInt(0) throws. The catch logs it and letters stay
            // empty.
            int wordCount = DatabaseMgr.getInstance().getSavedWordCount();
            loadLevel (new Random().nextInt (wordCount) + 1);

        } catch (Exception ex) {
            EvlezoApp.logError (ex, "csh.dd_Wo", null);
        }

    }

    /**
     * Only ever sets solved to true; loadLevel is what clears it. An empty letter list counts as
     * solved.
     */
    public final void checkSolved() {

        for (Letter letter : letters) {

            if (!letter.guessed) {
                return;
            }

        }
        solved = true;

    }

    /**
     * Compares the guess with each letter's asciiForm without regard to case, and marks every
     * match as guessed. Returns true if at least one letter matched, even one that was already
     * guessed. Input that is not exactly one character returns false and skips checkSolved.
     */
    public final boolean guessLetter (final String letter, String _accentedChars) {

        boolean result = false;

        if (letter != null && letter.length() == 1) {

            ArrayList<Letter> matches = new ArrayList<Letter>();
            for (Letter arrayLetter : letters) {

                // For example, guess "e" against letter "É", with "É" not in the accented string:
                // asciiForm gives "E", so it matches.
                if ((letter.equalsIgnoreCase(arrayLetter.asciiForm(_accentedChars)))) {

                    matches.add(arrayLetter);

                }

            }

            if (!matches.isEmpty()) {
                result = true;
                Iterator<Letter> iterator = matches.iterator();
                while (iterator.hasNext()) {
                    Letter matchLetter = iterator.next();
                    matchLetter.guessed = true;
                }
            }

            checkSolved();

        }

        return result;

    }

    /**
     * Loads word row _index into this puzzle. If the row belongs to another language, the cached
     * count is dropped, the connection is released, and row 1 is read through a newly built
     * DatabaseMgr. On any failure the error is logged and the previous word stays in place.
     */
    public final void loadLevel (int _index) {

        try {

            String rawSQL = "SELECT fld0, fld1, fld2, fld3, fld4 FROM " + DatabaseMgr.getInstance().wordTableName + " WHERE fld0=" + String.valueOf(_index);
            Cursor levelCursor = DatabaseMgr.getInstance().rawQuery(rawSQL);
            // If no row has this id, the getInt below throws before letters is cleared, so the old
            // word survives.
            levelCursor.moveToFirst();

            if (levelCursor.getInt(levelCursor.getColumnIndexOrThrow("fld1")) != LanguageManager.getLanguageIndex()) {

                levelCursor.close();
                DatabaseMgr.getInstance().resetWordCount();
                DatabaseMgr.releaseConnection();

                // After releaseConnection, getInstance builds a new manager whose table name
                // follows the current language.
                levelCursor = DatabaseMgr.getInstance().rawQuery("SELECT fld0, fld1, fld2, fld3, fld4 FROM " + DatabaseMgr.getInstance().wordTableName + " WHERE fld0=" + String.valueOf(1));
                levelCursor.moveToFirst();
                _index = 1;
            }

            letters.clear();
            levelId = _index;
            packVersion = levelCursor.getInt(levelCursor.getColumnIndexOrThrow("fld1"));

            levelCursor.getLong(levelCursor.getColumnIndexOrThrow("fld2"));
            hintCount = levelCursor.getInt(levelCursor.getColumnIndexOrThrow("fld3"));

            EvlezoApp app = EvlezoApp.getInstance();
            // The app hash is the key passed to AesCrypt.decrypt, so it must be loaded first.
            if (EvlezoApp.appHash == null)
                app.loadPackageInfo();

            String wordString = AesCrypt.decrypt(EvlezoApp.appHash, levelCursor.getString (levelCursor.getColumnIndexOrThrow ("fld4")) );
            levelCursor.close();
            // Each character becomes one Letter whose index equals its list position.
            for (int index = 0; index < wordString.length(); ++index) {

                String piece = wordString.substring (index, index + 1);
                letters.add (new Letter (piece, piece.equals (" "), index));

            }

            // Cleared here because checkSolved never sets it back to false.
            solved = false;

        } catch (Exception ex) {
            EvlezoApp.logError (ex, "csh.dd_Wo", null);
        }

    }

    /**
     * Marks the first character as guessed, even if it is a space. checkSolved is not called, so
     * solved is updated only by a later guess or reveal. Returns false when there are no letters.
     */
    public final boolean revealFirstLetter () {

        boolean result = false;
        if (letters != null && !letters.isEmpty()) {

            Letter firstLetter = letters.get(0);
            firstLetter.guessed = true;
            result = true;

        }

        return result;

    }

    public final boolean revealRandomLetter () {
        boolean result = false;

        try {
            // Collects the positions of unguessed letters; this relies on each Letter's index
            // equalling its list position.
            ArrayList<Integer> unGuessed = new ArrayList<Integer> ();
            for (Letter letter : letters) {

                if (!letter.guessed) {
                    unGuessed.add (letter.index);
                }

            }

            if (!unGuessed.isEmpty()) {

                // For example, unguessed [1, 4] gives nextInt(2), so either letters.get(1) or
                // letters.get(4) is revealed.
                int randomIndex = new Random().nextInt(unGuessed.size());
                Letter letterToGuess = letters.get( unGuessed.get (randomIndex) );
                letterToGuess.guessed = true;

                checkSolved();
                result = true;

            }

        } catch (Exception ex) {
            EvlezoApp.logError (ex, "csh.dd_Wo", null);
        }

        return result;

    }

}
