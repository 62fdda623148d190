// Stand-in for the old version's web service (the real server is not reachable): the handshake (hs) on
// /service_np, the Facebook player's score sync (su) and the world ranking (wr) on /service, answered from
// the players kept in memory. See GameServer.
package com.valtetor.wsstub;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form fields: a action, i app id, v version code, u Facebook id, n name, s score. Replies are
 * {"ec": code, "H": {npn, vc, sd, st}, "B": body}: ec 0 done, -10 unknown action, 40 invalid parameters.
 */
final class OldService {
    /** Rows of the world ranking that follow the top three. */
    static final int WINDOW = 7;

    /** Facebook id to {name, best score}, in the order they first synced. */
    private final Map<String, Object[]> players = new LinkedHashMap<>();

    synchronized Map<String, Object> handle(boolean noPlayer, Map<String, String> form) {
        String action = form.get("a");
        int code = 0;
        Object body = null;
        if (form.get("i") == null || form.get("v") == null) {
            code = GameService.INVALID;
        } else if (noPlayer && "hs".equals(action)) {
            code = 0;
        } else if (!noPlayer && ("su".equals(action) || "wr".equals(action))) {
            String id = form.get("u");
            int score;
            try {
                score = Integer.parseInt(form.get("s"));
            } catch (RuntimeException e) {
                score = -1;
            }
            if (id == null || id.isEmpty() || score < 0) {
                code = GameService.INVALID;
            } else {
                Object[] player = players.computeIfAbsent(id, k -> new Object[]{id, 0});
                if (form.get("n") != null && !form.get("n").isEmpty()) player[0] = form.get("n");
                // A score only climbs: the best one sent is kept.
                player[1] = Math.max((Integer) player[1], score);
                if ("wr".equals(action)) body = ranking(id);
            }
        } else {
            code = GameService.UNKNOWN_ACTION;
        }
        ZonedDateTime now = ZonedDateTime.ofInstant(Instant.now(), ZoneOffset.UTC);
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("npn", System.getProperty("hangman.ws.npn", GameService.PACKAGE));
        header.put("vc", System.getProperty("hangman.ws.vc", GameService.VERSION_CODE));
        header.put("sd", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        header.put("st", now.format(DateTimeFormatter.ofPattern("HHmmss")));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ec", code);
        reply.put("H", header);
        if (body != null) reply.put("B", body);
        return reply;
    }

    /**
     * Up to 15 players, all of them; else the top three, then WINDOW rows from three above the player (or
     * right after the top); wt = rank of the last row.
     */
    private Map<String, Object> ranking(String id) {
        List<Map.Entry<String, Object[]>> order = new ArrayList<>(players.entrySet());
        order.sort((a, b) -> (Integer) b.getValue()[1] - (Integer) a.getValue()[1]);
        int mine = 0;
        while (!order.get(mine).getKey().equals(id)) mine++;
        boolean all = order.size() <= 15;
        int from = all ? 3 : Math.max(3, Math.min(mine - 3, order.size() - WINDOW));
        int to = all ? order.size() : from + WINDOW;
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < to; i++) {
            if (i >= 3 && i < from) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("u", order.get(i).getKey());
            row.put("n", order.get(i).getValue()[0]);
            row.put("s", String.valueOf(order.get(i).getValue()[1]));
            rows.add(row);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("u", id);
        body.put("wt", to);
        body.put("r", rows);
        return body;
    }
}
