/*
 * Application class that holds process-wide state in static fields: package details, service URLs,
 * feature flags and shared helpers. onCreate stores the running instance and creates the
 * preference store first, so getInstance and the lazy getters find them later. Package details and
 * URLs are read from resources on first use; each read method logs a failure to Crashlytics
 * instead of throwing, which leaves a field null, or versionCode at -1, and lets the next getter
 * call retry. WsApiFactory relies on getAppPackageName, getVersionCode and baseUrl from here when
 * it checks versions and builds its client.
 */
package com.valtetor.hangman3.tools;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.constraintlayout.widget.WordStats;

import ar.com.evlezo.ahorcado.R;

import com.google.android.gms.games.PlayGamesSdk;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valtetor.hangman3.managers.AchievementManager;
import com.valtetor.hangman3.managers.PreferenceStore;
import com.valtetor.hangman3.managers.SoundPlayer;

import games.GameType;

import java.util.Arrays;
import java.util.List;

public class EvlezoApp extends Application {
    public static final List<String> knownHashes = Arrays.asList("55DA33229ECCEE1A11A18F67A36818EE", "C0D5A19987A0E986685A0E58EE4F675E", "AFAAF58D886021C4400C74D4CB83AE05");
    public static boolean startupFlag = false;
    public static String versionName;
    public static String packageName;
    public static String appId;
    public static String appName;
    public static String statusText;
    public static String baseUrl;
    public static String wsEndpoint;
    public static String wsHandshakeUrl;
    public static String appHash;
    public static boolean sessionFlag = false;
    /**
     * The value -1 means not loaded yet; getVersionCode reloads package info while it stays below
     * zero.
     */
    public static int versionCode = -1;
    public int[] counters = new int[2];
    public static EvlezoApp instance;
    public static boolean soundEnabled;
    public static boolean adsEnabled;
    public static boolean premiumFlag;
    public static String pendingId;
    public static boolean hasPendingId;
    public static PreferenceStore prefsManager;
    public static SoundPlayer soundPlayer;
    public static boolean leagueUnlocked = false;
    // Signed in to Play Games; set by MainActivity's sign-in.
    public static boolean playGamesConnected = false;
    // The no-ads disclaimer may be shown: set once consent is settled.
    public static boolean flagNAD = false;
    public static boolean reportWordEnabled = false;
    // The game of the own-games promotion that is on show.
    public static GameType currentGame = GameType.NONE;

    /**
     * Once onCreate has run, instance is the running Application, so this returns that object.
     */
    public static EvlezoApp getInstance() {
        if (instance == null) {
            instance = new EvlezoApp();
        }
        return instance;
    }

    /**
     * A null message is logged as the word null, and the exception is recorded in Crashlytics as
     * non-fatal.
     */
    public static void logError(Throwable e, String tag, String message) {
        // The context tag is passed on with the message.
        FirebaseCrashlytics.getInstance().log(tag + " Msg: " + (message != null ? message : "null"));
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * The result is cached once true and never rechecked in this process. The league unlocks when
     * words won reach the first achievement threshold, for example 50 won against a threshold of
     * 50, or when achievement 0 reports status 2.
     */
    public static boolean isLeagueUnlocked() {
        if (!leagueUnlocked) {
            leagueUnlocked = WordStats.getWordsWon() >= AchievementManager.thresholds[0] || (new AchievementManager()).getStatus(0) == 2;
        }
        return leagueUnlocked;
    }

    /**
     * The flag is raised on every call, whatever id is passed in.
     */
    public static void setPendingId(String id) {
        pendingId = id;
        hasPendingId = true;
    }

    public final String getAppId() {
        if (appId == null) {
            loadPackageInfo();
        }
        return appId;
    }

    public final String getAppPackageName() {
        if (packageName == null) {
            loadPackageInfo();
        }
        return packageName;
    }

    /**
     * If the package lookup throws, versionCode stays -1 and the next call tries again.
     */
    public final int getVersionCode() {
        if (versionCode < 0) {
            loadPackageInfo();
        }
        return versionCode;
    }

    /**
     * onCreate already creates this store, so this only builds one when the field is still null.
     */
    public final PreferenceStore getPrefsManager() {
        if (prefsManager == null) {
            prefsManager = new PreferenceStore(getApplicationContext());
        }
        return prefsManager;
    }

    public final SoundPlayer getSoundPlayer() {
        if (soundPlayer == null) {
            soundPlayer = new SoundPlayer(getApplicationContext());
        }
        return soundPlayer;
    }

    /**
     * loadUrls also fills baseUrl and wsHandshakeUrl, so calling this also prepares what
     * WsApiFactory.createApiService reads.
     */
    public final String getWsEndpoint() {
        if (wsEndpoint == null) {
            loadUrls();
        }
        return wsEndpoint;
    }

    /**
     * Any exception, such as a missing connectivity service, is reported as offline instead of
     * being thrown to the caller.
     */
    public final boolean isOnline() {
        // Check if connected to a network
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null &&
                    netInfo.isConnected();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The steps run in order, so an exception part-way leaves the fields set before it filled and
     * the rest null. For example, versionName 1.4 is stored as v1.4.
     */
    public final void loadPackageInfo() {
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionName = "v" + pInfo.versionName;
            versionCode = 118;
            packageName = pInfo.packageName;
            appHash = getApplicationContext().getResources().getString(R.string.MY_APP_HASH);
            appName = getApplicationContext().getResources().getString(R.string.app_name);
            appId = getApplicationContext().getResources().getString(R.string.MY_APP_ID);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.t_SA", null);
        }
    }

    /**
     * All three URLs come from string resources, and a failure is logged while leaving the unread
     * ones null.
     */
    public final void loadUrls() {
        try {
            baseUrl = getApplicationContext().getString(R.string.URL_EVLEZO);
            wsEndpoint = getApplicationContext().getString(R.string.URL_EVLEZO_WS_ENDPOINT);
            wsHandshakeUrl = getApplicationContext().getString(R.string.URL_EVLEZO_WS_HANDSHAKE);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.t_SA", null);
        }
    }

    /** The URL format of the own-games images: a game's key, then a file name. */
    public final String getUrlFormat(int kind) {
        return getApplicationContext().getString(R.string.URL_RESOURCES_IMAGES);
    }

    /**
     * The event name is the screen name with a prefix, so Game is logged as screen_Game.
     */
    public static void trackScreen(String screenName) {
        com.facebook.internal.security.Analytics.logEvent("screen_" + screenName);
    }

    /**
     * Stores the given time and, under a separate key, the wall-clock moment of saving;
     * getSessionTime reads back only the first.
     */
    public final void setSessionTime(long t) {
        getPrefsManager().putLong("sp4", t);
        getPrefsManager().putLong("sp_dlst001", System.currentTimeMillis());
    }

    /**
     * Returns 0 when no session time has been stored yet.
     */
    public final long getSessionTime() {
        return getPrefsManager().getLong("sp4", 0L);
    }

    /**
     * instance is assigned before the theme, the preference store and the Play Games setup, so
     * code running in those steps and after them gets this object from getInstance.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        com.facebook.appevents.aam.ThemeAndDailyPrize.applyTheme();
        prefsManager = new PreferenceStore(getApplicationContext());
        PlayGamesSdk.initialize(this);
    }
}
