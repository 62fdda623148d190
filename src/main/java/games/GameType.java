package games;

/**
 * The studio's games that the own-games promotion can show. The ordinal is the game id, the index
 * of the game's name in MiniGameSelector.GAME_NAMES; NONE (0) means no game.
 */
public enum GameType {
    NONE, HANGMAN, QML, SUDOKU, HANGMAN2, HANGMAN2H, FINDDIFF, SUDOKU2, WORDSEARCH, WORDSEARCH2, SUDOKU3,
    WORDTRAVEL, WORDPUZZLE, FUTOSHIKI
}
