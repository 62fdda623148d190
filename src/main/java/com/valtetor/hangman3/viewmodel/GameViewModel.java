/*
 * Runs the game's web requests for login, leaderboard sync, word reports and purchase
 * registration, and publishes their outcomes to observers through LiveData. Each request method
 * first checks its slot in states, refuses with false while that slot holds STATE_INIT, then marks
 * the slot and enqueues a Retrofit call. The callbacks move the slot to STATE_DONE, STATE_FAIL or
 * STATE_LOST and post a result code: the resolved server code on success, -20 for an unsuccessful
 * response (userCallback posts the body's own code when it can read it) and -30 for a transport
 * failure. userCallback also merges the server's counters into shared preferences, keeping the
 * larger value per entry.
 */
package com.valtetor.hangman3.viewmodel;

import com.valtetor.hangman3.data.webservice.BoardResponse;
import com.valtetor.hangman3.data.webservice.DetailResponse;
import com.valtetor.hangman3.data.webservice.LevelInfo;
import com.valtetor.hangman3.data.webservice.LevelResponse;
import com.valtetor.hangman3.data.webservice.LevelStatsResponse;
import com.valtetor.hangman3.data.webservice.MatchDetail;
import com.valtetor.hangman3.managers.AchievementManager;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.managers.WsApiFactory;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.EvlezoTools;
import com.tapjoy.w;

import java.text.DateFormat;
import java.util.Date;

public final class GameViewModel extends androidx.lifecycle.ViewModel {

    /**
     * STATE_READY through STATE_PURCHASE (0, 1, 2, 4, 5) serve as indexes into states and
     * stateTimes, while STATE_INIT through STATE_LOST (10 to 40) are the values stored there.
     * STATE_READY is 0 in both roles: it is the initial value of every slot and also the index
     * ProfileCallback writes.
     */
    final static int STATE_READY = 0;
    final static int STATE_LOGIN = 1;
    final static int STATE_SYNC = 2;
    final static int STATE_SAVE = 4;
    final static int STATE_PURCHASE = 5;

    final static int STATE_INIT = 10;
    final static int STATE_DONE = 20;
    final static int STATE_FAIL = 30;
    final static int STATE_LOST = 40;

    /**
     * One entry per request slot. While a slot holds STATE_INIT, the matching request method
     * refuses to send again until a callback writes another value.
     */
    public Integer[] states = new Integer[6];
    /**
     * Wall-clock milliseconds at which each slot last reached STATE_DONE. It stays 0 for a slot
     * that never succeeded.
     */
    public long[] stateTimes = new long[6];

    /**
     * Carries only the newest value passed to setState, without its slot index, so observers see
     * the latest change from any slot.
     */
    public final androidx.lifecycle.MutableLiveData<Integer> stateLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Starts unset. The callbacks later post a resolved server code, the body's error code, -20 or
     * -30.
     */
    public final androidx.lifecycle.MutableLiveData<Integer> resultLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Starts unset. It receives 0 before each "uu" upload and 1 or 2 when a response grants a
     * reward.
     */
    public final androidx.lifecycle.MutableLiveData<Integer> unlockLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * -1 until a successful login posts the payload's leaguePosition.
     */
    public final androidx.lifecycle.MutableLiveData<Integer> positionLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Integer> leagueLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<LevelInfo[]> ranksLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Boolean> updateLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Starts unset. Only ScoreCallback fills it, and only with boards whose error code is 0.
     */
    public final androidx.lifecycle.MutableLiveData<BoardResponse> dataLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Boolean> loadingLiveData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * LiveData.setValue must run on the main thread, so the view model has to be built there. The
     * callbacks below rely on Retrofit delivering responses on the Android main thread.
     */
    public GameViewModel() {
        for(int i=0; i < states.length; ++i)
            states[i] = STATE_READY;
        stateLiveData.setValue(STATE_READY);
        positionLiveData.setValue(-1);
        leagueLiveData.setValue(-1);
        updateLiveData.setValue(false);
        ranksLiveData.setValue(null);
        loadingLiveData.setValue(false);
    }

    /**
     * The slot is written before the LiveData is posted, so observers that read states see the new
     * value. index must be 0 to 5, otherwise an ArrayIndexOutOfBoundsException is thrown.
     */
    public void setState(int index, int newState) {
        states[index] = newState;
        stateLiveData.setValue(newState);
        if(newState == STATE_DONE)
            stateTimes[index] = System.currentTimeMillis();
    }

    /**
     * Handles both the "cu" and "uu" requests. Error code 0 in a successful response means success.
     */
    public retrofit2.Callback<DetailResponse> userCallback = new retrofit2.Callback<DetailResponse>() {

        @Override
        public void onResponse(retrofit2.Call<DetailResponse> call, retrofit2.Response<DetailResponse> response) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            gson.toJson(response.body());

            // body() is null for an unsuccessful response, and the && short-circuit keeps it from
            // being read in that case. A non-zero error code also leads to the failure branch.
            if (response.isSuccessful() && response.body().getErrorCode() == 0) {
                setState(STATE_LOGIN, STATE_DONE);
                MatchDetail mdt = response.body().getPayload();
                // reward stays 0 unless the rank merge or the level state below reports a change.
                // matchCoins is reassigned for each difficulty.
                int matchCoins, reward = 0;

                // Guarda datos de nuevo jugador
                EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_001", mdt.id);
                EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_002", mdt.playerId);

                // Actualiza colecciones default
                // Primero recupera actuales
                int[] prevDefImgs = EvlezoTools.parseIntArray(EvlezoApp.getInstance().getPrefsManager().getString("csh.m_StM_001", "0|0|0|0|0"));
                int[] prevCurImgs = EvlezoTools.parseIntArray(EvlezoApp.getInstance().getPrefsManager().getString("csh.m_StM_002", "0|0|0|0|0"));
                int[] prevGoaImgs = EvlezoTools.parseIntArray(EvlezoApp.getInstance().getPrefsManager().getString("csh.m_StM_003", "0|0|0|0|0"));
                // Luego recibe el parámetro
                int[] valor1 = EvlezoTools.parseIntArray(mdt.easyStats);
                int[] valor2 = EvlezoTools.parseIntArray(mdt.normalStats);
                int[] valor3 = EvlezoTools.parseIntArray(mdt.hardStats);
                // The loop runs over the stored array's length, so each server stats string needs
                // at least that many entries. Each entry keeps the larger of the local and server
                // counts, so older server data never lowers local progress. Example: stored
                // 3|0|0|0|0 and server 1|4|0|0|0 give 3|4|0|0|0.
                for(int i=0; i < prevDefImgs.length; ++i) {
                    if(valor1[i] > prevDefImgs[i])
                        prevDefImgs[i] = valor1[i];
                    if(valor2[i] > prevCurImgs[i])
                        prevCurImgs[i] = valor2[i];
                    if(valor3[i] > prevGoaImgs[i])
                        prevGoaImgs[i] = valor3[i];
                }
                // Y guarda los nuevos parametros en las prefs
                androidx.constraintlayout.widget.WordStats.putStats(1, prevDefImgs);
                androidx.constraintlayout.widget.WordStats.putStats(2, prevCurImgs);
                androidx.constraintlayout.widget.WordStats.putStats(3, prevGoaImgs);

                // Guarda parametros
                int newScore = mdt.score;
                // valor[0] holds the server's score and valor[1] collects a score rebuilt from the
                // stored counts.
                int[] valor = new int[]{ newScore, 0 };
                // For each difficulty, count k (for k from 1 to 4) is weighted by k times that
                // difficulty's word score, and totals[0] is not counted. Example: a word score of
                // 10 with totals {5, 2, 1, 0, 0} adds 2*10 + 1*10*2 = 40.
                for(int i = 1; i <= 3; ++i) {
                    matchCoins = androidx.constraintlayout.widget.WordStats.getWordScore(i);
                    int[] totals = androidx.constraintlayout.widget.WordStats.getStats(i);
                    valor[1] += (totals[1] * matchCoins);
                    valor[1] += ((totals[2] * matchCoins) * 2);
                    valor[1] += ((totals[3] * matchCoins) * 3);
                    valor[1] += ((totals[4] * matchCoins) * 4);
                }
                // The rebuilt value is stored, not the server's score. A mismatch between the two
                // is only logged further down.
                EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_006", valor[1]);
                com.tapjoy.w.setHintCounts(mdt.categoryHints, mdt.letterHints, mdt.bombHints);
                com.tapjoy.w.applyMode(mdt.prize);

                // Guarda fecha de ultimo snapshot
                String dateStr = DateFormat.getDateTimeInstance().format(new Date(System.currentTimeMillis()));
                if (!(dateStr == null || dateStr.length() <= 0)) {
                    EvlezoApp.getInstance().getPrefsManager().putString("csh.m_UM_012", dateStr);
                }

                // Verifica si cambió el estado del nivel
                boolean coinUpdate = w.applyLevelState(mdt.leagueId, mdt.season, mdt.leaguePosition, mdt.leagueScore);

                // Actualiza el máximo de ranks recibido
                String levelStr = mdt.trophies;
                boolean rankUpdate = false;
                // A null or empty trophies string skips the whole rank merge, and rankUpdate stays
                // false.
                if (levelStr != null && levelStr.length() > 0) {
                    int[] level = EvlezoTools.parseIntArray(levelStr);
                    // A leading -1 marks that no ranks are stored yet. On that first merge
                    // csh.m_UM_211 is not written and no rank reward is given. trophies needs at
                    // least 12 entries.
                    String oldStr = EvlezoApp.getInstance().getPrefsManager().getString("csh.m_UM_210", "-1|0|0|0|0|0|0|0|0|0|0|0");
                    int[] oldLevel = EvlezoTools.parseIntArray(oldStr);
                    boolean firstMerge = (oldLevel[0] == -1);
                    boolean update = false;
                    // Each raised index overwrites csh.m_UM_211, so the key ends up holding the
                    // highest index raised in this pass. Example: raising entries 3 and 7 stores
                    // 7.
                    for (int i = 0; i < oldLevel.length; ++i) {
                        if (oldLevel[i] < level[i]) {
                            oldLevel[i] = level[i];
                            if(!firstMerge)
                                EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_211", i);
                            update = true;
                        }
                    }
                    // Guarda el max de ranks
                    if (update) {
                        oldStr = EvlezoTools.joinIntArray(oldLevel);
                        EvlezoApp.getInstance().getPrefsManager().putString("csh.m_UM_210", oldStr);
                        // Actualiza achievements si no existen
                        AchievementManager dm = new AchievementManager();
                        if (dm.getStatus(9) == 0)
                            dm.unlockAchievement(9);
                        if (dm.getStatus(10) == 0)
                            dm.unlockAchievement(10);
                        if (dm.getStatus(11) == 0)
                            dm.unlockAchievement(11);
                        if (dm.getStatus(12) == 0)
                            dm.unlockAchievement(12);
                        rankUpdate = !firstMerge;
                    }
                }

                // A rank change (2) takes precedence over a level-state change (1).
                if (rankUpdate)
                    reward = 2;
                else if (coinUpdate)
                    reward = 1;
                // A mismatch between the server score and the rebuilt score is only logged, with
                // the save backup attached, and processing continues.
                if (newScore != valor[1]) {
                    EvlezoApp.logError(new ArithmeticException("Invalid Score: " + newScore + " vs " + valor[1] + "\nU:" + w.getSaveBackup()), "csh.m_UM",null);
                }

                // Guarda datos de juego
                if(mdt.legacyHits1 > 0 || mdt.legacyHits2 > 0) {
                    EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_300", mdt.legacyHits1);
                    EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_301", mdt.legacyHits2);
                    EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_302", mdt.legacyScore);
                    EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_UM_303", mdt.legacyCoins);
                    String imagesG = mdt.legacyEasyStats;
                    String imagesT = mdt.legacyNormalStats;
                    String imagesS = mdt.legacyHardStats;
                    EvlezoApp.getInstance().getPrefsManager().putString("csh.m_StM_304", imagesG);
                    EvlezoApp.getInstance().getPrefsManager().putString("csh.m_StM_305", imagesT);
                    EvlezoApp.getInstance().getPrefsManager().putString("csh.m_StM_306", imagesS);
                }

                // With no reward, unlockLiveData keeps its previous value.
                if(reward > 0)
                    unlockLiveData.setValue(reward);

                // The header is read without a null check, so a response without a header throws
                // here, after all the preferences above are already written.
                EvlezoApp.getInstance().setSessionTime(response.body().getTimestamp());
                EvlezoApp.setPendingId(response.body().getHeader().getNewPackageName());
                positionLiveData.setValue(response.body().getPayload().leaguePosition);
                // setValue notifies active observers at once, so observers of the result code
                // already see the unlock value and the league position posted before it.
                resultLiveData.setValue(WsApiFactory.resolveResultCode(response.body().getErrorCode(),
                        response.body().getHeader()));
                // A successful login clears any season-change flag raised by fetchLeaderboard.
                updateLiveData.setValue(false);
            } else {
                // Posts the response's own error code if it can be read, otherwise -20.
                setState(STATE_LOGIN, STATE_FAIL);
                try {
                    resultLiveData.setValue(response.body().getErrorCode());
                } catch(Exception e) {
                    resultLiveData.setValue(-20);
                }
            }
        }

        @Override
        public void onFailure(retrofit2.Call<DetailResponse> call, Throwable t) {
            // No body exists here, so only the slot and -30 are posted.
            setState(STATE_LOGIN, STATE_LOST);
            resultLiveData.setValue(-30);
            t.getMessage();
        }

    };

    /**
     * Returns false without sending while a login call is in flight. When w.getSaveFlag() is 0 it
     * sends "cu" with an empty sixth field; otherwise it sends "uu" carrying w.getSaveFlag() and
     * first posts 0 to unlockLiveData.
     */
    public boolean uploadUserData() {
        // true only means a request was enqueued. Its outcome arrives later through userCallback.
        boolean proceed = false;
        if(states[STATE_LOGIN] != STATE_INIT) {
            proceed = true;
            // The slot is marked before enqueueing, so a second call made before the response
            // arrives is refused.
            setState(STATE_LOGIN, STATE_INIT);
            // The two branches differ in the sixth field, in the source of the three hint counts
            // (getHintCounts or getUsedHintCounts) and in whether the season may be sent as -1.
            if(w.getSaveFlag() == 0) {
                WsApiFactory.createApiService().submitUser(
                        EvlezoApp.getInstance().getWsEndpoint(),
                        EvlezoApp.getInstance().getAppId(),
                        "cu",
                        w.getSaveData(),
                        String.valueOf(EvlezoApp.getInstance().getVersionCode()),
                        "",
                        w.getSaveBackup(),
                        String.valueOf(LanguageManager.getLanguageIndex()),
                        String.valueOf(w.getBonusCount()),
                        String.valueOf(w.getHintCounts()[0]),
                        String.valueOf(w.getHintCounts()[1]),
                        String.valueOf(w.getHintCounts()[2]),
                        String.valueOf(w.getBonusReveals()),
                        androidx.constraintlayout.widget.WordStats.getStatsText(1),
                        androidx.constraintlayout.widget.WordStats.getStatsText(2),
                        androidx.constraintlayout.widget.WordStats.getStatsText(3),
                        String.valueOf(com.bumptech.glide.GameSettings.getLeagueSeason()),
                        String.valueOf(w.getProState()))
                        .enqueue(userCallback);
            }else {
                unlockLiveData.setValue(0);
                int[] usedHints = w.getUsedHintCounts();
                int season = com.bumptech.glide.GameSettings.getLeagueSeason();
                // Sends -1 unless the league is unlocked.
                int sentSeason = !EvlezoApp.isLeagueUnlocked() ? -1 : season;
                WsApiFactory.createApiService().submitUser(
                        EvlezoApp.getInstance().getWsEndpoint(),
                        EvlezoApp.getInstance().getAppId(),
                        "uu",
                        w.getSaveData(),
                        String.valueOf(EvlezoApp.getInstance().getVersionCode()),
                        String.valueOf(w.getSaveFlag()),
                        w.getSaveBackup(),
                        String.valueOf(LanguageManager.getLanguageIndex()),
                        String.valueOf(w.getBonusCount()),
                        String.valueOf(usedHints[0]),
                        String.valueOf(usedHints[1]),
                        String.valueOf(usedHints[2]),
                        String.valueOf(w.getBonusReveals()),
                        androidx.constraintlayout.widget.WordStats.getStatsText(1),
                        androidx.constraintlayout.widget.WordStats.getStatsText(2),
                        androidx.constraintlayout.widget.WordStats.getStatsText(3),
                        String.valueOf(sentSeason),
                        String.valueOf(w.getProState()))
                        .enqueue(userCallback);
            }
        }
        // false means a login call was still marked in flight and nothing was sent.
        return proceed;
    }

    /**
     * Sends "ql" on the sync slot and returns false without sending while a sync is in flight. Its
     * anonymous callback posts the result and, on error code 0, the league data.
     */
    public boolean fetchLeaderboard() {
        boolean proceed = false;
        if(states[STATE_SYNC] != STATE_INIT) {
            proceed = true;
            setState(STATE_SYNC, STATE_INIT);
            WsApiFactory.createApiService().fetchLeague(
                    EvlezoApp.getInstance().getWsEndpoint(),
                    EvlezoApp.getInstance().getAppId(),
                    "ql",
                    w.getSaveData(),
                    String.valueOf(EvlezoApp.getInstance().getVersionCode()),
                    String.valueOf(w.getSaveFlag()),
                    String.valueOf(w.getLevelHints()))
                    .enqueue(new retrofit2.Callback<LevelResponse>() {
                @Override
                public void onResponse(retrofit2.Call<LevelResponse> call, retrofit2.Response<LevelResponse> response) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    gson.toJson(response.body());

                    // Unlike userCallback, an HTTP success is enough to mark the slot done. The
                    // result code is posted before the error code is checked, so a non-zero server
                    // code stops right after it is posted.
                    if (response.isSuccessful()) {
                        setState(STATE_SYNC, STATE_DONE);
                        EvlezoApp.getInstance().setSessionTime(response.body().getTimestamp());
                        EvlezoApp.setPendingId(response.body().getHeader().getNewPackageName());
                        resultLiveData.setValue(WsApiFactory.resolveResultCode(response.body().getErrorCode(),
                                response.body().getHeader()));

                        if (response.body().getErrorCode() == 0) {

                            // A season that differs from the local one flags an update.
                            if(response.body().getPayload().season != com.bumptech.glide.GameSettings.getLeagueSeason())
                                updateLiveData.setValue(true);

                            // live becomes the 1-based position of the local player in the list,
                            // and point becomes that player's score.
                            int live = 0, match, point = 0, reward = 0;
                            // Actualiza datos recibidos
                            LevelStatsResponse lsr = response.body().getPayload();
                            // Actualiza info de nivel
                            LevelInfo found = null;
                            // A null players list or a non-numeric score throws into the catch. If
                            // the player was found but the score fails to parse, live keeps the
                            // position and point stays 0.
                            try {
                                match = w.getSaveFlag();
                                // live is incremented before the id comparison, so a match on the
                                // third entry leaves live at 3. A list without a match would leave
                                // live at the list size, which is why it is reset to 0 below.
                                for(LevelInfo li : lsr.players) {
                                    live++;
                                    if(li.id == match) {
                                        found = li;
                                        break;
                                    }
                                }
                                if (found == null)
                                    live = 0;
                                else
                                    point = Integer.valueOf(found.score);
                            } catch(Exception e) {
                                // Sin nivel encontrado no hay posición válida
                                if (found == null)
                                    live = 0;
                                EvlezoApp.logError(e,"csh.m_UM", null);
                            }
                            // w.applyLevelState is called only when a matching entry was found.
                            boolean coinUpdate = live > 0 && w.applyLevelState(lsr.leagueId, lsr.season, live, point);
                            // Here a level-state change grants reward 2, while in userCallback it
                            // grants 1.
                            if(coinUpdate)
                                reward = 2;

                            if (reward > 0)
                                unlockLiveData.setValue(reward);

                            // live, point and match are reused to carry four payload values into
                            // their preference keys.
                            live = lsr.unlockedVariants;
                            EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_LeM_010", live);
                            point = lsr.levelCount;
                            EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_LeM_011", point);
                            match = lsr.streak;
                            EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_LeM_012", match);
                            live = lsr.lastBadge;
                            EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_LeM_013", live);

                            // Setea nuevos datos de nivel
                            leagueLiveData.setValue(response.body().getPayload().leagueId);
                            ranksLiveData.setValue(response.body().getPayload().players);
                        }
                    } else {
                        // The body is not read on this path, and -20 is posted.
                        setState(STATE_SYNC, STATE_FAIL);
                        resultLiveData.setValue(-20);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<LevelResponse> call, Throwable t) {
                    // A transport failure marks the slot lost and posts -30.
                    setState(STATE_SYNC, STATE_LOST);
                    resultLiveData.setValue(-30);
                    t.getMessage();
                }

            });
        }
        return proceed;
    }

    /**
     * Reports a word ("rw"). Returns false without sending while a save call is in flight.
     */
    public boolean sendReport(int levelId, String word, int issue, int category) {
        boolean proceed = false;
        // Uses the save slot, which stays at STATE_INIT until the callback given this view model
        // changes it.
        if(states[STATE_SAVE] != STATE_INIT) {
            proceed = true;
            setState(STATE_SAVE, STATE_INIT);
            // The numeric arguments are sent as decimal strings, the word is sent as given, and
            // the last field is left empty.
            WsApiFactory.createApiService().reportWord(
                    EvlezoApp.getInstance().getWsEndpoint(),
                    EvlezoApp.getInstance().getAppId(),
                    "rw",
                    w.getSaveData(),
                    String.valueOf(EvlezoApp.getInstance().getVersionCode()),
                    String.valueOf(w.getSaveFlag()),
                    String.valueOf(LanguageManager.getLanguageIndex()),
                    String.valueOf(levelId),
                    word,
                    String.valueOf(issue),
                    String.valueOf(category),
                    "")
                    .enqueue(new GameCallback(this));
        }
        return proceed;
    }

    /**
     * Has the server register a purchase that passed the signature check ("rp"); ProfileCallback2
     * takes the answer. Returns false without sending while a purchase call is in flight.
     */
    public boolean registerPurchase(String orderId, String purchaseToken, String productId) {
        // true only means the request was enqueued.
        boolean proceed = false;
        if(states[STATE_PURCHASE] != STATE_INIT) {
            proceed = true;
            setState(STATE_PURCHASE, STATE_INIT);
            // The order id, purchase token and product id fill three fields, and the two trailing
            // fields are sent empty.
            WsApiFactory.createApiService().submitStats(
                    EvlezoApp.getInstance().getWsEndpoint(),
                    EvlezoApp.getInstance().getAppId(),
                    "rp",
                    w.getSaveData(),
                    String.valueOf(EvlezoApp.getInstance().getVersionCode()),
                    String.valueOf(w.getSaveFlag()),
                    orderId,
                    purchaseToken,
                    productId,
                    "",
                    "")
                    .enqueue(new ProfileCallback2(this));
        }
        return proceed;
    }

}
