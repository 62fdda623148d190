package ar.com.evlezo.ahorcado;

import android.database.Cursor;

import com.valtetor.library.crypt.AesCrypt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One game of the old game screen: the word to guess, the letters tried and the misses. Game
 * types: 1 adventure (a word of the language from the word table), 2 challenge with words from
 * the table, 3 challenge with words that the players give. States: 0 no word yet, 1 word chosen,
 * 2 letters or helps tried, 3 won, 4 lost (six misses, or abandoned). advance ends the game once
 * the word is out or the misses are used up. Helps (helpUses) are 0 bomb, 1 category, 2 wand.
 */
public class Partida {
    public static final int NEW = 0, STARTED = 1, PLAYING = 2, WON = 3, LOST = 4;
    public static final int MAX_MISSES = 6;
    /** The bomb marks this many letters that the word does not hold as tried. */
    private static final int BOMB_LETTERS = 3;

    public int wrongCount;
    public final int[] helpUses = new int[3];
    public int categoryId;
    /** The word as shown: each letter not found yet is "_", the characters are spaced out. */
    public String hiddenWord = "";
    private final int gameType;
    private final int difficulty;
    private final int language;
    private final Locale locale;
    private int state = NEW;
    private String word;
    private String guessedLetters = "";
    private String keyboardKeys = "";
    private boolean paused;

    public Partida(int gameType, int difficulty, int language) {
        this.gameType = gameType;
        this.difficulty = difficulty;
        this.language = language;
        this.locale = new Locale(Idioma.getLocaleCode(language));
    }

    /** Starts a game with the given word, or with a word of the table when it is null; false when there is none. */
    public boolean initialize(String givenWord) {
        categoryId = 0;
        String newWord = givenWord == null ? readWord() : givenWord;
        if (newWord == null || newWord.trim().isEmpty()) {
            return false;
        }
        word = newWord.trim().toUpperCase(locale);
        wrongCount = 0;
        Arrays.fill(helpUses, 0);
        guessedLetters = "";
        state = STARTED;
        updateHiddenWord();
        return true;
    }

    /** A random word of the language's table (wtbl + 2-digit language id), with its category. */
    private String readWord() {
        try {
            Cursor cursor = DatabaseHelper.getInstance().rawQuery(String.format(Locale.ENGLISH, "select fld3, fld4 from wtbl%02d order by random() limit 1", language));
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                categoryId = cursor.getInt(0);
                return AesCrypt.decrypt(EvlezoApp.getAppContext().getString(R.string.MY_APP_HASH), cursor.getString(1));
            }
            finally {
                cursor.close();
            }
        }
        catch (Exception exception) {
            EvlezoApp.reportError(exception);
            return null;
        }
    }

    /** Tries a letter; true when the word holds it. A letter not in the word is a miss. */
    public boolean guessLetter(String letter) {
        letter = letter.toUpperCase(locale);
        if (!guessedLetters.contains(letter)) {
            guessedLetters += letter;
            state = PLAYING;
            if (!word.contains(letter)) {
                wrongCount++;
            }
            updateHiddenWord();
        }
        return word.contains(letter);
    }

    /** Uses a help and pays its price from the coins of the player whose turn it is. */
    public void useHelp(int helpId) {
        helpUses[helpId]++;
        Monedas.addCoins(gameType, !EvlezoApp.getDesafioState().isFirstPlayerTurn(), -Monedas.getHelpCost(difficulty, helpId, helpUses[helpId]));
        state = PLAYING;
        List<String> letters = new ArrayList<>();
        for (String letter : keyboardKeys.split("")) {
            if (!letter.isEmpty() && !guessedLetters.contains(letter) && word.contains(letter) == (helpId == 2)) {
                letters.add(letter);
            }
        }
        Collections.shuffle(letters);
        if (helpId == 0) {
            for (String letter : letters.subList(0, Math.min(BOMB_LETTERS, letters.size()))) {
                guessedLetters += letter;
            }
        } else if (helpId == 2 && !letters.isEmpty()) {
            guessedLetters += letters.get(0);
            updateHiddenWord();
        }
    }

    /** Ends the game when the word is out (won) or the misses are used up (lost), and records it. */
    public void advance() {
        if (getRevealedCount() == countLetters()) {
            state = WON;
            Monedas.addCoins(gameType, !EvlezoApp.getDesafioState().isFirstPlayerTurn(), Monedas.WIN_COINS * difficulty);
        } else if (wrongCount >= MAX_MISSES) {
            state = LOST;
        } else {
            return;
        }
        if (gameType == 1) {
            EvlezoApp.getAppConfig().saveGame(this);
        } else {
            EvlezoApp.getDesafioState().saveRound(getPoints(), word);
        }
    }

    /** The points of a won game: 10 × difficulty for each miss left, plus 10 × difficulty. */
    public int getPoints() {
        return state == WON ? 10 * difficulty * (MAX_MISSES + 1 - wrongCount) : 0;
    }

    /** Moves on to the next word (in a challenge, to the next round and player). */
    public void advanceRound() {
        if (gameType != 1) {
            EvlezoApp.getDesafioState().nextRound();
        }
        state = NEW;
    }

    public void abandon() {
        state = LOST;
    }

    public void discard() {
        word = null;
        state = NEW;
    }

    public void pause() {
        paused = true;
    }

    public boolean canResume() {
        return paused;
    }

    public void resume() {
        paused = false;
    }

    /** Starts again a game whose word is known. */
    public void start() {
        if (word != null) {
            state = STARTED;
        }
    }

    /** The coins of the player whose turn it is. */
    public int getScore() {
        return getScoreFor(true);
    }

    /** The coins of the player whose turn it is (true) or of the other one (false). */
    public int getScoreFor(boolean current) {
        return Monedas.getAvailableCoins(gameType, EvlezoApp.getDesafioState().isFirstPlayerTurn() == current);
    }

    /** The letters of the word found so far, counted once for each place. */
    public int getRevealedCount() {
        int count = 0;
        for (char c : word.toCharArray()) {
            if (Character.isLetter(c) && guessedLetters.indexOf(c) >= 0) {
                count++;
            }
        }
        return count;
    }

    private int countLetters() {
        int count = 0;
        for (char c : word.toCharArray()) {
            if (Character.isLetter(c)) {
                count++;
            }
        }
        return count;
    }

    private void updateHiddenWord() {
        StringBuilder shown = new StringBuilder();
        for (char c : word.toCharArray()) {
            shown.append(shown.length() == 0 ? "" : " ").append(Character.isLetter(c) && guessedLetters.indexOf(c) < 0 ? '_' : c);
        }
        hiddenWord = shown.toString();
    }

    public String getWordToGuess() {
        return word;
    }

    public String getGuessedLetters() {
        return guessedLetters;
    }

    public String getKeyboardKeys() {
        return keyboardKeys;
    }

    public void setKeyboardKeys(String keyboardKeys) {
        this.keyboardKeys = keyboardKeys;
    }

    public int getGameType() {
        return gameType;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getLanguage() {
        return language;
    }

    public int getState() {
        return state;
    }
}
