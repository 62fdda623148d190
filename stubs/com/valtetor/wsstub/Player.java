// Stand-in for the game's web service (the real server is not reachable): one player as the stand-in keeps
// it in memory. See GameServer.
package com.valtetor.wsstub;

/** A registered player. Fields hold what the player's requests brought and what the leagues gave. */
final class Player {
    final int id;
    /** The code the app shows as the user code (csh.m_UM_002). */
    final int code;
    String playGamesId;
    String nickname;
    int language;
    int score;
    /** Hints left: category, letter, bomb. */
    final int[] hints = new int[3];
    /** Per difficulty 1..3: {games, won x1, won x2, won x3, won x4}. */
    final int[][] stats = new int[3][5];
    /** Pro state that the server granted (3 or 4); 0 = none. The stand-in grants none. */
    int grantedPro;
    /** League: tier * 100000 + zone (tier 1 is the top); 0 = in no league. */
    int leagueId;
    /** Season of leagueId, yyyyMM. */
    int season;
    int leagueScore;
    /** Per tier 1..4: trophy, medal and diploma counts (12 entries). */
    final int[] trophies = new int[12];
    /** True once a season the player played in has ended. */
    boolean ranked;
    /** What the real server kept from the old app; players of the stand-in start with none. */
    int legacyHits1, legacyHits2, legacyScore, legacyCoins;
    final String[] legacyStats = {"0|0", "0|0", "0|0"};

    Player(int id, int code) {
        this.id = id;
        this.code = code;
    }

    String name() {
        return nickname != null && nickname.length() > 0 ? nickname : "Player " + code;
    }

    /** Stats of difficulty 1..3 as "games|x1|x2|x3|x4". */
    String series(int difficulty) {
        return join(stats[difficulty - 1]);
    }

    /** The trophy cabinet; a leading -1 tells the app that no season of this player has ended yet. */
    String levelTitle() {
        int[] title = trophies.clone();
        if (!ranked) title[0] = -1;
        return join(title);
    }

    static String join(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append('|');
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
