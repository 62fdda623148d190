/*
 * Holds one character of a puzzle word, whether it has been guessed, and its position in the word.
 * asciiForm maps accented capitals to the plain letter, so a guess typed without the accent still
 * matches. Any character found in the caller's accented-character string is returned unchanged.
 */
package com.valtetor.hangman3.data;

public final class Letter {

    /**
     * A one-character string cut from the decrypted word by Puzzle.loadLevel; spaces are stored
     * here too.
     */
    public String letter = "";
    /**
     * Puzzle.loadLevel sets this true up front for spaces, so they show at once and never block
     * solving.
     */
    public boolean guessed = false;
    /**
     * Position of the character in the word; Puzzle.revealRandomLetter uses it directly as a list
     * index.
     */
    public int index = 0;

    public Letter (String _letter, boolean _guessed, int _index) {

        letter = _letter;
        guessed = _guessed;
        index = _index;

    }

    /**
     * Returns the letter that a typed guess is compared against. Because equalsIgnoreCase is used,
     * lower-case forms such as "é" also match.
     */
    public final String asciiForm (String _accentedChars)
    {

        // With "É" and an accented string that lacks "É", the branches below return "E". With an
        // accented string that contains "É", "É" is returned as is.
        if (!_accentedChars.contains(letter)) {

            if (letter.equalsIgnoreCase("À") || letter.equalsIgnoreCase("Á") || letter.equalsIgnoreCase("Â") || letter.equalsIgnoreCase("Ã") || letter.equalsIgnoreCase("Æ") || letter.equalsIgnoreCase("Ä")) {
                return "A";
            } else if (letter.equalsIgnoreCase("É") || letter.equalsIgnoreCase("È") || letter.equalsIgnoreCase("Ê") || letter.equalsIgnoreCase("Ě") || letter.equalsIgnoreCase("Ë")) {
                return "E";
            } else if (letter.equalsIgnoreCase("\u0401")) {
                return "\u0415";
            } else if (letter.equalsIgnoreCase("Í") || letter.equalsIgnoreCase("Ì") || letter.equalsIgnoreCase("Ï") || letter.equalsIgnoreCase("Î")) {
                return "I";
            } else if (letter.equalsIgnoreCase("Ò") || letter.equalsIgnoreCase("Ó") || letter.equalsIgnoreCase("Ô") || letter.equalsIgnoreCase("Õ") || letter.equalsIgnoreCase("Œ") || letter.equalsIgnoreCase("Ö") || letter.equalsIgnoreCase("Ő")) {
                return "O";
            } else if (letter.equalsIgnoreCase("Ú") || letter.equalsIgnoreCase("Ù") || letter.equalsIgnoreCase("Û") || letter.equalsIgnoreCase("Ü") || letter.equalsIgnoreCase("Ů") || letter.equalsIgnoreCase("Ű")) {
                return "U";
            } else if (letter.equalsIgnoreCase("Ç") || letter.equalsIgnoreCase("Č")) {
                return "C";
            } else if (letter.equalsIgnoreCase("Ÿ") || letter.equalsIgnoreCase("Ý")) {
                return "Y";
            } else if (letter.equalsIgnoreCase("Ď")) {
                return "D";
            } else if (letter.equalsIgnoreCase("Ľ") || letter.equalsIgnoreCase("Ĺ")) {
                return "L";
            } else if (letter.equalsIgnoreCase("Ň")) {
                return "N";
            } else if (letter.equalsIgnoreCase("Ř")) {
                return "R";
            } else if (letter.equalsIgnoreCase("Š") || letter.equalsIgnoreCase("ß")) {
                return "S";
            } else if (letter.equalsIgnoreCase("Ť")) {
                return "T";
            } else if (letter.equalsIgnoreCase("Ž")) {
                return "Z";
            } else {
                return letter;
            }

        } else {
            return letter;
        }

    }

}
