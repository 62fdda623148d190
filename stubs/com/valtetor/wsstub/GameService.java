// Stand-in for the game's web service (the real server is not reachable): the actions of HangmanApi, worked
// out from each request and the players kept in memory. See GameServer.
package com.valtetor.wsstub;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Replies have the shape {"ec": code, "H": {npn, vc, sd, st}, "B": payload} of data/webservice/*Response.
 * Codes are those that MainStartupHandler and LeagueStatusObserver know: 0 done, -10 unknown action,
 * 10 no data, 20 not saved, 30 no player id, 40 invalid parameters.
 */
final class GameService {
    static final int OK = 0, UNKNOWN_ACTION = -10, NO_DATA = 10, NOT_SAVED = 20, NO_PLAYER = 30, INVALID = 40;

    static final String PACKAGE = "ar.com.evlezo.ahorcado";
    static final String VERSION_CODE = "118";

    /** League ids are tier * LEAGUE_BASE + zone; tier 1 is the top (its zone 1 is the champions league). */
    static final int LEAGUE_BASE = 100000, TIERS = 4, LEAGUE_SIZE = 100;
    /** Rows that climb from each league of tiers 2..4 (and the podium of tier 1). */
    static final int PROMOTED_PER_LEAGUE = 3;
    static final int LANGUAGES = 12, CATEGORIES = 28;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HHmmss");

    private final Map<Integer, Player> players = new LinkedHashMap<>();
    /** Final tables of the seasons that have ended, taken when the first of their players moved on. */
    private final Map<Integer, Map<Integer, List<Player>>> endedSeasons = new HashMap<>();
    private final List<GameServer.WordReport> reports = new ArrayList<>();
    private int nextId = 1;
    private long clockShift;

    /** A form field that is missing or out of range. */
    private static final class BadField extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadField(String key) {
            super(key, null, false, false);
        }
    }

    synchronized void shiftClock(long millis) {
        if (millis < 0) throw new IllegalArgumentException("the clock only moves on");
        clockShift += millis;
    }

    synchronized List<GameServer.WordReport> reports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }

    /** The word reports as JSON objects: time, user, language, level, word, issue, category. */
    synchronized List<Map<String, Object>> reportList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (GameServer.WordReport r : reports) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("time", r.time);
            m.put("user", r.userId);
            m.put("language", r.language);
            m.put("level", r.level);
            m.put("word", r.word);
            m.put("issue", r.issue);
            m.put("category", r.category);
            list.add(m);
        }
        return list;
    }

    /** Answers one request: the status (no action, as fetchStatus sends, or the handshake path) or an action. */
    synchronized Map<String, Object> handle(boolean handshake, Map<String, String> form) {
        ZonedDateTime now = ZonedDateTime.ofInstant(Instant.ofEpochMilli(System.currentTimeMillis() + clockShift), ZoneOffset.UTC);
        int season = now.getYear() * 100 + now.getMonthValue();
        String action = handshake ? null : form.get("i02");
        int code;
        Object body = null;
        try {
            text(form, "i01");
            number(form, "i04", 0, Integer.MAX_VALUE);
            if (action == null) {
                code = OK;
            } else if (action.equals("cu") || action.equals("uu")) {
                Object[] result = saveUser(form, action.equals("cu"), season);
                code = (Integer) result[0];
                body = result[1];
            } else if (action.equals("ql")) {
                Object[] result = league(form, season);
                code = (Integer) result[0];
                body = result[1];
            } else if (action.equals("qu")) {
                Object[] result = board(form, season);
                code = (Integer) result[0];
                body = result[1];
            } else if (action.equals("rw")) {
                code = reportWord(form, now);
            } else if (action.equals("rp")) {
                Object[] result = purchase(form);
                code = (Integer) result[0];
                body = result[1];
            } else {
                code = UNKNOWN_ACTION;
            }
        } catch (BadField e) {
            code = INVALID;
            // CategoryResponse's reader (ProfileCallback2) reads the payload whatever the code.
            body = "rp".equals(action) ? purchaseBody(0, 0) : null;
        }

        Map<String, Object> header = new LinkedHashMap<>();
        header.put("npn", System.getProperty("hangman.ws.npn", PACKAGE));
        header.put("vc", System.getProperty("hangman.ws.vc", VERSION_CODE));
        header.put("sd", now.format(DATE));
        header.put("st", now.format(TIME));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ec", String.valueOf(code));
        reply.put("H", header);
        if (body != null) reply.put("B", body);
        return reply;
    }

    /**
     * cu registers a new player from the request; uu updates player i05. p01 nickname, p12 language,
     * p02 total score, p03..p05 hints left (cu) or hints gained minus used since the last sync (uu),
     * p06 league points since the last sync, p07..p09 stats per difficulty, p10 the app's season (-1 while
     * the league is locked for it), p11 its pro state.
     */
    private Object[] saveUser(Map<String, String> f, boolean create, int season) {
        Player p = null;
        if (!create) {
            p = players.get(number(f, "i05", 0, Integer.MAX_VALUE));
            if (p == null) return new Object[]{NO_PLAYER, null};
        }
        String playGamesId = f.get("i03");
        String nickname = f.get("p01");
        int language = number(f, "p12", 0, LANGUAGES - 1);
        int score = number(f, "p02", 0, Integer.MAX_VALUE);
        int[] hints = new int[3];
        for (int i = 0; i < 3; i++)
            hints[i] = number(f, "p0" + (i + 3), create ? 0 : Integer.MIN_VALUE, Integer.MAX_VALUE);
        int leaguePoints = number(f, "p06", 0, Integer.MAX_VALUE);
        int[][] stats = new int[3][];
        for (int d = 0; d < 3; d++)
            stats[d] = series(f, "p0" + (d + 7));
        int appSeason = number(f, "p10", -1, Integer.MAX_VALUE);
        int appPro = number(f, "p11", 0, 4);
        if (appPro == 2) throw new BadField("p11");

        if (create) {
            p = new Player(nextId, 100000 + (int) ((nextId * 7919L) % 900000));
            nextId++;
            players.put(p.id, p);
        }
        if (playGamesId != null && playGamesId.length() > 0) p.playGamesId = playGamesId;
        if (nickname != null && nickname.length() > 0) p.nickname = nickname;
        p.language = language;
        p.score = score;
        // Hints stay within the app's own cap: 100 for a pro player, else 50.
        int cap = (appPro == 1 || p.grantedPro == 4) ? 100 : 50;
        for (int i = 0; i < 3; i++)
            p.hints[i] = (int) Math.max(0, Math.min(cap, create ? hints[i] : (long) p.hints[i] + hints[i]));
        // Stats only grow: each entry keeps the larger of the stored and the sent value, as the app does.
        for (int d = 0; d < 3; d++)
            for (int i = 0; i < 5; i++)
                p.stats[d][i] = Math.max(p.stats[d][i], stats[d][i]);

        moveOn(p, season);
        if (p.leagueId == 0 && appSeason != -1) join(p, TIERS, season);
        // League points count for the season the app reports, and only while that season runs.
        if (p.leagueId > 0 && appSeason == season && p.season == season) p.leagueScore += leaguePoints;

        // A server pro state (3/4) that the app holds but the server never granted is cleared (2);
        // 0 leaves the app's own state (0/1, from the store) as it is.
        int prize = p.grantedPro != 0 ? p.grantedPro : (appPro >= 3 ? 2 : 0);

        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", p.id);
        b.put("pi", p.code);
        b.put("sc", p.score);
        b.put("hc", p.hints[0]);
        b.put("hl", p.hints[1]);
        b.put("hb", p.hints[2]);
        b.put("pr", prize);
        b.put("se", p.series(1));
        b.put("sn", p.series(2));
        b.put("sh", p.series(3));
        b.put("lid", p.leagueId);
        b.put("lp", position(p, season));
        b.put("ls", season);
        b.put("lsc", p.leagueId > 0 ? p.leagueScore : 0);
        b.put("lt", p.levelTitle());
        b.put("leh1", p.legacyHits1);
        b.put("leh2", p.legacyHits2);
        b.put("lesc", p.legacyScore);
        b.put("lec", p.legacyCoins);
        b.put("lese", p.legacyStats[0]);
        b.put("lesn", p.legacyStats[1]);
        b.put("lesh", p.legacyStats[2]);
        return new Object[]{OK, b};
    }

    /**
     * ql: the table of league p01 in the running season by league score; p01 0, or a league that does
     * not run, gives the league of the asking player i05.
     */
    private Object[] league(Map<String, String> f, int season) {
        Player asking = players.get(number(f, "i05", 0, Integer.MAX_VALUE));
        int leagueId = number(f, "p01", 0, Integer.MAX_VALUE);
        if (asking == null) return new Object[]{NO_PLAYER, null};
        moveOn(asking, season);
        Map<Integer, List<Player>> leagues = leaguesOf(season);
        List<Player> table = leagues.get(leagueId);
        if (table == null && asking.season == season) {
            leagueId = asking.leagueId;
            table = leagues.get(leagueId);
        }
        if (table == null) return new Object[]{NO_DATA, null};

        int[] zones = zones(leagues, leagueId);
        List<Object> rows = new ArrayList<>();
        for (Player p : table) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", p.id);
            row.put("na", p.name());
            row.put("sc", String.valueOf(p.leagueScore));
            rows.add(row);
        }
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("lv", zones[0]);
        b.put("li", leagueId);
        b.put("lbz", zones[3]);
        b.put("lz", zones[2]);
        b.put("se", season);
        b.put("luv", zones[1]);
        b.put("ld", rows);
        return new Object[]{OK, b};
    }

    /** qu: the board of player p01, asked by player i05. */
    private Object[] board(Map<String, String> f, int season) {
        Player asking = players.get(number(f, "i05", 0, Integer.MAX_VALUE));
        Player p = players.get(number(f, "p01", 0, Integer.MAX_VALUE));
        if (asking == null) return new Object[]{NO_PLAYER, null};
        if (p == null) return new Object[]{NO_DATA, null};
        moveOn(p, season);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", p.id);
        b.put("nn", p.name());
        b.put("sc", p.score);
        b.put("se", p.series(1));
        b.put("sn", p.series(2));
        b.put("sh", p.series(3));
        b.put("lid", p.leagueId);
        b.put("lsc", p.leagueId > 0 ? p.leagueScore : 0);
        b.put("lt", p.levelTitle());
        b.put("lesc", p.legacyScore);
        b.put("lec", p.legacyCoins);
        b.put("lese", p.legacyStats[0]);
        b.put("lesn", p.legacyStats[1]);
        b.put("lesh", p.legacyStats[2]);
        return new Object[]{OK, b};
    }

    /**
     * rw: a word report. p01 language, p02 word number, p03 word, p04 issue 1..4, p05 category 1..28 for
     * issue 4 (wrong category), 0 otherwise. i05 0 reports without a player.
     */
    private int reportWord(Map<String, String> f, ZonedDateTime now) {
        int reporter = number(f, "i05", 0, Integer.MAX_VALUE);
        int language = number(f, "p01", 0, LANGUAGES - 1);
        int level = number(f, "p02", 1, Integer.MAX_VALUE);
        String word = text(f, "p03");
        int issue = number(f, "p04", 1, 4);
        int category = number(f, "p05", 0, CATEGORIES);
        if ((issue == 4) != (category > 0)) throw new BadField("p05");
        if (reporter > 0 && !players.containsKey(reporter)) return NO_PLAYER;
        reports.add(new GameServer.WordReport(now.toInstant().toEpochMilli(), reporter, language, level, word,
                issue, category));
        return OK;
    }

    /**
     * The purchase registration (submitStats, action "rp", from GameViewModel.registerPurchase): p01 order
     * id, p02 purchase token, p03 product id. With no store to ask, the stand-in cannot verify a purchase,
     * so none is granted: 20 (not saved), with hint counts -1 (the app keeps its own) and no token.
     */
    private Object[] purchase(Map<String, String> f) {
        Player p = players.get(number(f, "i05", 0, Integer.MAX_VALUE));
        text(f, "p01");
        text(f, "p02");
        text(f, "p03");
        if (p == null) return new Object[]{NO_PLAYER, purchaseBody(0, 0)};
        return new Object[]{NOT_SAVED, purchaseBody(p.id, p.grantedPro)};
    }

    private static Map<String, Object> purchaseBody(int id, int prize) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", id);
        b.put("hc", -1);
        b.put("hl", -1);
        b.put("hb", -1);
        b.put("pr", prize);
        return b;
    }

    /**
     * Once the season of a player's league has ended: the podium of each league gets its tier's trophy,
     * medal or diploma, the promotion rows (with points) climb a tier, the relegation rows drop one, and
     * the player joins a league of the running season.
     */
    private void moveOn(Player p, int season) {
        if (p.leagueId == 0 || p.season == season) return;
        Map<Integer, List<Player>> ended = endedSeasons.get(p.season);
        if (ended == null) {
            ended = leaguesOf(p.season);
            endedSeasons.put(p.season, ended);
        }
        int position = ended.get(p.leagueId).indexOf(p) + 1;
        int tier = p.leagueId / LEAGUE_BASE;
        int[] zones = zones(ended, p.leagueId);
        if (p.leagueScore > 0 && position <= 3) p.trophies[(tier - 1) * 3 + position - 1]++;
        p.ranked = true;
        if (tier > 1 && p.leagueScore > 0 && position <= zones[4]) tier--;
        else if (tier < TIERS && position > zones[5]) tier++;
        join(p, tier, season);
    }

    /** Puts the player in the first league of the tier with room, in the given season, with no points. */
    private void join(Player p, int tier, int season) {
        Map<Integer, List<Player>> leagues = leaguesOf(season);
        int zone = 1;
        while (leagues.containsKey(tier * LEAGUE_BASE + zone) && leagues.get(tier * LEAGUE_BASE + zone).size() >= LEAGUE_SIZE)
            zone++;
        p.leagueId = tier * LEAGUE_BASE + zone;
        p.season = season;
        p.leagueScore = 0;
    }

    /** 1-based place of the player in its league of the running season; 0 when in none. */
    private int position(Player p, int season) {
        if (p.leagueId == 0 || p.season != season) return 0;
        return leaguesOf(season).get(p.leagueId).indexOf(p) + 1;
    }

    /** The leagues of a season, each ordered by league score (then by registration). */
    private Map<Integer, List<Player>> leaguesOf(int season) {
        Map<Integer, List<Player>> leagues = new TreeMap<>();
        for (Player p : players.values()) {
            if (p.leagueId > 0 && p.season == season)
                leagues.computeIfAbsent(p.leagueId, k -> new ArrayList<>()).add(p);
        }
        for (List<Player> table : leagues.values())
            table.sort((a, b) -> a.leagueScore != b.leagueScore ? Integer.compare(b.leagueScore, a.leagueScore) : Integer.compare(a.id, b.id));
        return leagues;
    }

    /**
     * The zone figures of a league as ql sends them, {lv, luv, lz, lbz}, and the rows they give, worked
     * out as LeaderboardObserver does: {.., .., .., .., last promotion row, last row before relegation}.
     * lz = leagues of the tier, luv = rows that climb from the tier, lbz = leagues of the tier below (each
     * sends PROMOTED_PER_LEAGUE up, so as many drop from this tier), lv = other places the tier frees
     * (none here).
     */
    private static int[] zones(Map<Integer, List<Player>> leagues, int leagueId) {
        int tier = leagueId / LEAGUE_BASE, zone = leagueId % LEAGUE_BASE;
        int lz = 0, lbz = 0;
        for (int id : leagues.keySet()) {
            if (id / LEAGUE_BASE == tier) lz++;
            if (id / LEAGUE_BASE == tier + 1) lbz++;
        }
        int luv = tier > 1 ? PROMOTED_PER_LEAGUE * lz : 0;
        int lv = 0;
        int promoted = luv / lz;
        if (promoted > 3) {
            if (zone > 0 && luv % lz >= zone) promoted++;
        } else {
            promoted = 3;
        }
        int lastSafe = 999;
        if (lbz > 0 && lv / lbz < 3 * lbz) {
            int relegated = (3 * lbz - lv) / lz;
            if (zone > 0 && (3 * lbz - lv) % lz >= zone) relegated++;
            lastSafe = LEAGUE_SIZE - relegated;
        }
        return new int[]{lv, luv, lz, lbz, promoted, lastSafe};
    }

    private static String text(Map<String, String> f, String key) {
        String value = f.get(key);
        if (value == null || value.trim().length() == 0) throw new BadField(key);
        return value;
    }

    private static int number(Map<String, String> f, String key, int min, int max) {
        int value;
        try {
            value = Integer.parseInt(text(f, key).trim());
        } catch (NumberFormatException e) {
            throw new BadField(key);
        }
        if (value < min || value > max) throw new BadField(key);
        return value;
    }

    /** Stats "games|x1|x2|x3|x4" of one difficulty, five counts of 0 or more. */
    private static int[] series(Map<String, String> f, String key) {
        String[] parts = text(f, key).split("\\|", -1);
        if (parts.length != 5) throw new BadField(key);
        int[] values = new int[5];
        for (int i = 0; i < 5; i++) {
            try {
                values[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                throw new BadField(key);
            }
            if (values[i] < 0) throw new BadField(key);
        }
        return values;
    }
}
