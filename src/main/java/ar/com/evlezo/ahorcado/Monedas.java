package ar.com.evlezo.ahorcado;

/**
 * The coins that pay for the helps. Adventure coins (game type 1) are the player's and stay from
 * game to game under "sp_mn001"; in a challenge (types 2 and 3) each player has his own under
 * "sp_mn002" (first player) and "sp_mn003" (second), which DesafioState.reset clears. A help costs
 * its base price (bomb 0, category 1, wand 2) times the difficulty times its use number.
 */
public class Monedas {
    public static final int START_COINS = 100;
    public static final int WIN_COINS = 20;
    private static final int[] HELP_PRICES = {10, 15, 20};

    public static int getHelpCost(int difficulty, int helpId, int useNumber) {
        return HELP_PRICES[helpId] * difficulty * useNumber;
    }

    /** The coins of the player whose turn it is (firstPlayerTurn is ignored in an adventure). */
    public static int getAvailableCoins(int gameType, boolean firstPlayerTurn) {
        return EvlezoApp.getIntPref(getKey(gameType, !firstPlayerTurn), START_COINS);
    }

    /** Adds amount (negative to spend) to the coins of a player, never going below 0. */
    public static void addCoins(int gameType, boolean secondPlayer, int amount) {
        int coins = getAvailableCoins(gameType, !secondPlayer) + amount;
        EvlezoApp.setIntPref(getKey(gameType, secondPlayer), Math.max(coins, 0));
    }

    private static String getKey(int gameType, boolean secondPlayer) {
        if (gameType == 1) {
            return "sp_mn001";
        }
        return secondPlayer ? "sp_mn003" : "sp_mn002";
    }
}
