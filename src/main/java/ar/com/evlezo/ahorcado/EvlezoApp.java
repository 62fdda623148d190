/*
 * Holds the app's process-wide state in static fields that onCreate fills: the shared preferences
 * and their editor, configuration, challenge state, achievements, stats and the number formatter.
 * Preferences are stored as strings encrypted with AesCrypt under the MY_APP_HASH resource. Until
 * the older key scheme is known to be absent, reads fall back to it and writes delete its copy.
 * Boolean settings are cached in nullable Boolean fields, loaded on first read and updated by
 * their setters. Several getters first run a one-time start-up guarded by prefsLoaded and
 * initializing, and the methods near the end forward to the ones above under other names.
 */
package ar.com.evlezo.ahorcado;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valtetor.library.crypt.AesCrypt;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

import ar.com.evlezo.ahorcado.ui.DialogHandler;

/**
 * Being the Application, onCreate runs once per process before any activity, so the static fields
 * it fills are in place for static calls from any screen.
 */
public class EvlezoApp
extends MultiDexApplication {
    public static JSONArray records;
    public static boolean friendsHintShown;
    public static boolean testMode;

    /**
     * A null cache means sp46 is not read yet; its default is true, so hints are on until turned
     * off. loadSettings and setHintsEnabled overwrite the cache.
     */
    public static boolean isHintsEnabled() {
        if (hintsEnabled == null) {
            EvlezoApp.hintsEnabled = EvlezoApp.getBooleanPref("sp46", true);
        }
        return hintsEnabled;
    }

    /**
     * The first call before settings are loaded runs initializeAppState; the initializing check
     * stops a getter reached during start-up from starting it again. The result of start-up is
     * ignored here, and since prefsLoaded stays false on failure, the next such getter tries
     * again.
     */
    public static AppConfig getAppConfig() {
        if (!prefsLoaded && !initializing) {
            EvlezoApp.initializeAppState();
        }
        if (appConfig == null) {
            EvlezoApp.appConfig = new AppConfig();
        }
        return appConfig;
    }

    public static DialogHandler getDialogHandler() {
        return dialogHandler;
    }

    public static void reportError(Throwable throwable) {
        EvlezoApp.reportErrorWithContext(throwable, null);
    }

    /**
     * The context line is logged before the exception is recorded, so it travels with that crash
     * report.
     */
    public static void reportErrorWithContext(Throwable th, String ctx) {
        if (ctx != null) {
            FirebaseCrashlytics.getInstance().log(ctx);
        }
        FirebaseCrashlytics.getInstance().recordException(th);
    }

    /**
     * Any exception, such as appContext still being null, yields false.
     */
    public static boolean isNetworkAvailable() {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                connected = true;
            }
        }
        catch (Exception exception) {
        }
        return connected;
    }

    /**
     * The layout flags keep content laid out as if the bars were hidden, so it does not jump when
     * they come and go; the sticky flag lets a swipe show the bars briefly before they hide again.
     */
    public static void setImmersiveMode(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Success only means DatabaseHelper.getInstance returned without throwing; on failure sp16 is
     * stored as true and the exception is reported.
     */
    public static boolean initDatabase() {
        try {
            DatabaseHelper.getInstance();
            return true;
        }
        catch (Exception exception) {
            EvlezoApp.setBooleanPref("sp16", true);
            EvlezoApp.reportError(exception);
            return false;
        }
    }

    /**
     * Both objects must exist, which onCreate ensures, and both must report loaded.
     */
    public static boolean isReady() {
        if (!appConfig.isLoaded()) return false;
        if (!desafioState.isLoaded()) return false;
        return true;
    }

    /**
     * Null means AssetLoader.getInstance succeeded. On failure String.valueOf turns a null message
     * into the text "null", so the result stays non-null and the caller still sees the failure.
     */
    public static String checkDependencies() {
        String error = null;
        try {
            AssetLoader.getInstance();
        }
        catch (Exception exception) {
            error = String.valueOf(exception.getMessage());
        }
        return error;
    }

    /**
     * All five flags are re-read together, overwriting any cached values; prefsLoaded is set only
     * after every read succeeds, so a failure leaves later getters to retry start-up.
     */
    public static boolean loadSettings(boolean force) {
        try {
            EvlezoApp.soundEnabled = EvlezoApp.getBooleanPref("sp47", true);
            EvlezoApp.musicEnabled = EvlezoApp.getBooleanPref("sp48", true);
            EvlezoApp.notificationsEnabled = EvlezoApp.getBooleanPref("sp49", true);
            EvlezoApp.animationsEnabled = EvlezoApp.getBooleanPref("sp45", true);
            EvlezoApp.hintsEnabled = EvlezoApp.getBooleanPref("sp46", true);
        }
        catch (Exception exception) {
            EvlezoApp.reportError(exception);
            return false;
        }
        prefsLoaded = true;
        return true;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * The version name gets a "v" prefix, so "3.2" becomes "v3.2". A failed package lookup leaves
     * those fields unset, and versionCode stays -1 so getVersionCode tries again; the resource
     * reads sit outside the try, so a failure there reaches the caller.
     */
    public static void loadAppInfo() {
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionName = "v" + packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            appPackage = packageInfo.packageName;
        }
        catch (Exception exception) {}
        appId = appContext.getResources().getString(R.string.MY_APP_ID);
        appContext.getResources().getString(R.string.MY_APP_HASH);
        appName = appContext.getResources().getString(R.string.app_name);
    }

    /**
     * A failure is reported and serviceUrl stays null, so getServiceUrl tries again on its next
     * call.
     */
    public static void loadServiceUrl() {
        try {
            EvlezoApp.serviceUrl = EvlezoApp.appContext.getString(R.string.URL_EVLEZO_SERVICE);
            appContext.getString(R.string.URL_EVLEZO_SERVICE_NP);
            return;
        }
        catch (Exception exception) {
            EvlezoApp.reportError(exception);
            return;
        }
    }

    /**
     * The app name serves as the dialog's title.
     */
    public static void showAppDialog(String message) {
        EvlezoApp.showMessageDialog(EvlezoApp.getAppName(), message);
    }

    /**
     * Unlike the getters, this ignores the initializing flag, and it returns true whatever
     * start-up's outcome.
     */
    public static boolean checkInitialized(String caller) {
        if (!prefsLoaded) {
            EvlezoApp.initializeAppState();
        }
        return true;
    }

    /**
     * Returns 0 in three failing ways: no helper (nothing stored), a failed query (reported, sp16
     * set) or no row (sp16 set). An empty table still yields one row holding 0, so it returns 0
     * without setting sp16.
     */
    public static int countRows(String table) {
        DatabaseHelper helper;
        try {
            // The helper is also kept in the database field.
            helper = EvlezoApp.database = DatabaseHelper.getInstance();
        }
        catch (Exception exception) {
            return 0;
        }
        Cursor cursor;
        try {
            cursor = helper.rawQuery("select count(*) [cantidad] from " + table);
        }
        catch (Exception exception) {
            EvlezoApp.reportError(exception);
            EvlezoApp.setBooleanPref("sp16", true);
            return 0;
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The count is read by its alias, cantidad, not by position.
            int count = cursor.getInt(cursor.getColumnIndex("cantidad"));
            cursor.close();
            return count;
        }
        if (cursor != null) {
            cursor.close();
        }
        EvlezoApp.setBooleanPref("sp16", true);
        return 0;
    }

    /**
     * The default goes in as text, so a missing key parses back to it; a null from a failed legacy
     * read becomes 0, and stored text that is not a number makes Integer.valueOf throw to the
     * caller.
     */
    public static int getIntPref(String key, int defaultValue) {
        String value = EvlezoApp.getStringPref(key, String.valueOf(defaultValue));
        if (value == null) {
            value = "0";
        }
        return Integer.valueOf(value);
    }

    /**
     * Same conversion as getIntPref, parsed as a long.
     */
    public static long getLongPref(String key, long defaultValue) {
        String value = EvlezoApp.getStringPref(key, String.valueOf(defaultValue));
        if (value == null) {
            value = "0";
        }
        return Long.valueOf(value);
    }

    /**
     * Lookup order: the plain key of the current scheme, then the older scheme while not migrated,
     * then the default.
     */
    public static String getStringPref(String key, String defaultValue) {
        if (prefs.contains(key)) {
            return EvlezoApp.readEncryptedPref(key, defaultValue);
        }
        if (!migrated) {
            return EvlezoApp.readLegacyPref(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Boolean.valueOf gives true only for "true" in any case; a null from a failed legacy read
     * counts as false.
     */
    public static boolean getBooleanPref(String key, boolean defaultValue) {
        String value = EvlezoApp.getStringPref(key, String.valueOf(defaultValue));
        if (value != null) return Boolean.valueOf(value);
        value = "false";
        return Boolean.valueOf(value);
    }

    // Reads a value stored under the older scheme, where the key itself is encrypted.
    private static String readLegacyPref(String key, String defaultValue) {
        String value;
        try {
            // The key is encrypted with the app hash and its newlines stripped to form the stored
            // key; any failure here returns null, which the number and boolean readers turn into 0
            // or false.
            String legacyKey = c.d.a.LegacyCrypt.encrypt(EvlezoApp.getAppContext().getString(R.string.MY_APP_HASH), key).replace("\n", "");
            value = prefs.getString(legacyKey, defaultValue);
        }
        catch (Exception exception) {
            return null;
        }
        // Decryption is tried only when something other than the default came back; the value gets
        // a trailing newline first, and if decryption fails the raw stored text is returned.
        if (value != null && !value.equals(defaultValue)) {
            try {
                value = c.d.a.LegacyCrypt.decrypt(EvlezoApp.getAppContext().getString(R.string.MY_APP_HASH), value + "\n");
            }
            catch (Exception exception) {}
        }
        return value;
    }

    /**
     * The steps run in order, each only after the one before succeeds: assets, database,
     * readiness, settings. Callers ignore the result, so success shows only as prefsLoaded being
     * set by loadSettings.
     */
    private static boolean initializeAppState() {
        boolean success = true;
        initializing = true;
        if (EvlezoApp.checkDependencies() == null) {
            try {
                // isReady dereferences appConfig and desafioState directly; if either is still null
                // the exception is caught and counts as failure.
                if (!EvlezoApp.initDatabase() || !EvlezoApp.isReady() || !EvlezoApp.loadSettings(false)) {
                    success = false;
                }
            }
            catch (Exception exception) {
                success = false;
            }
        } else {
            success = false;
        }
        // Reset even after a caught failure, so later getters may try start-up again.
        initializing = false;
        return success;
    }

    /**
     * On a failed decryption the key and the raw stored value are sent as report context, the
     * entry is deleted so the next read yields the default, and the default is returned now.
     */
    private static String readEncryptedPref(String key, String defaultValue) {
        String hash = EvlezoApp.getAppContext().getString(R.string.MY_APP_HASH);
        String value = prefs.getString(key, defaultValue);
        if (value != defaultValue) {
            try {
                value = AesCrypt.decrypt(hash, value);
            }
            catch (Exception exception) {
                if (key == null) {
                    key = "NULL";
                }
                EvlezoApp.reportErrorWithContext(exception, "PrefName: " + key + " PrefValue:" + (value == null ? "NULL" : value));
                EvlezoApp.removePref(key);
                return defaultValue;
            }
        }
        return value;
    }

    public static void setKeepScreenOn(boolean keepOn) {
    }

    /**
     * One toggle sets sound and music from the sound value alone: with sound on and music off,
     * both end up off. Both values are stored before the caches change.
     */
    public static void toggleSound() {
        if (EvlezoApp.soundEnabled == null) {
            EvlezoApp.soundEnabled = EvlezoApp.getBooleanPref("sp47", true);
        }
        boolean soundEnabled = !EvlezoApp.soundEnabled;
        EvlezoApp.setBooleanPref("sp47", soundEnabled);
        EvlezoApp.setBooleanPref("sp48", soundEnabled);
        EvlezoApp.soundEnabled = soundEnabled;
        EvlezoApp.musicEnabled = soundEnabled;
    }

    /**
     * commit writes at once, so the removal is on disk before this returns; a failure is only
     * reported.
     */
    public static void removePref(String key) {
        try {
            prefsEditor.remove(key);
            prefsEditor.commit();
            return;
        }
        catch (Exception exception) {
            EvlezoApp.reportError(exception);
            return;
        }
    }

    /**
     * The player is created once and reused; a press while it is still playing is ignored rather
     * than restarted. If MediaPlayer.create returns null, the resulting exception is caught and no
     * sound plays.
     */
    public static void playClickSound() {
        if (EvlezoApp.isSoundEnabled()) {
            try {
                if (clickPlayer == null) {
                    clickPlayer = MediaPlayer.create(appContext, R.raw.btn_click);
                }
                if (!clickPlayer.isPlaying()) {
                    clickPlayer.start();
                }
                return;
            }
            catch (Exception exception) {
                return;
            }
        }
    }

    /**
     * Compares with the current value, loading it if needed, so an unchanged setting costs no
     * encryption or commit.
     */
    public static void setAnimationsEnabled(boolean enabled) {
        if (enabled != EvlezoApp.isAnimationsEnabled()) {
            EvlezoApp.setBooleanPref("sp45", enabled);
            animationsEnabled = enabled;
        }
    }

    public static String formatNumber(int number) {
        String digits = String.valueOf(number);
        try {
            String separator = numberFormatter.getThousandsSeparator();
            int groupSize = numberFormatter.getGroupSize();
            String result = "";
            while (digits.length() > 0) {
                if (digits.replace("-", "").length() > groupSize) {
                    // Splits off groupSize digits per pass from the right; a minus sign is no
                    // digit. With separator "." and group size 3, 1234567 becomes "1.234.567" and
                    // -123 stays "-123". Any exception falls back to the plain digits.
                    result = separator + digits.substring(digits.length() - groupSize, digits.length()) + result;
                    digits = digits.substring(0, digits.length() - groupSize);
                    continue;
                }
                result = digits + result;
                digits = "";
            }
            return result;
        }
        catch (Exception exception) {
            return digits;
        }
    }

    /**
     * Text that is not an integer makes Integer.valueOf throw to the caller; with separator "."
     * and group size 3, "1234" becomes "1.234".
     */
    public static String formatNumberString(String number) {
        return EvlezoApp.formatNumber(Integer.valueOf(number));
    }

    /**
     * Same pattern as setAnimationsEnabled, on sp49.
     */
    public static void setNotificationsEnabled(boolean enabled) {
        if (enabled != EvlezoApp.isNotificationsEnabled()) {
            EvlezoApp.setBooleanPref("sp49", enabled);
            notificationsEnabled = enabled;
        }
    }

    /**
     * Same start-up guard as getAppConfig.
     */
    public static StatsTracker getStatsTracker() {
        if (!prefsLoaded && !initializing) {
            EvlezoApp.initializeAppState();
        }
        if (statsTracker == null) {
            statsTracker = new StatsTracker();
        }
        return statsTracker;
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }

    public static boolean isAnimationsEnabled() {
        if (animationsEnabled == null) {
            animationsEnabled = EvlezoApp.getBooleanPref("sp45", true);
        }
        return animationsEnabled;
    }

    public static void setHintsEnabled(boolean enabled) {
        if (enabled != EvlezoApp.isHintsEnabled()) {
            EvlezoApp.setBooleanPref("sp46", enabled);
            hintsEnabled = enabled;
        }
    }

    /**
     * One loadAppInfo call fills the id, name, package and version fields; it runs again only
     * while appId is null.
     */
    public static String getAppId() {
        if (appId == null) {
            EvlezoApp.loadAppInfo();
        }
        return appId;
    }

    /**
     * Kept statically; a new handler replaces the previous one.
     */
    public static void setDialogHandler(DialogHandler dialogHandler) {
        EvlezoApp.dialogHandler = dialogHandler;
    }

    public static String getAppName() {
        if (appName == null) {
            EvlezoApp.loadAppInfo();
        }
        return appName;
    }

    // Detaches background callbacks and removes child views so the tree can be garbage collected.
    public static void recycleViewTree(View view) {
        if (view == null) {
            return;
        }
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            // A leaf view stops after its background callback is cleared.
            if (!(view instanceof ViewGroup)) {
                return;
            }
            // Children are handled before any is removed, so the count is stable during the loop;
            // a failure inside a child is caught in that child's call and the loop goes on.
            for (int index = 0; index < ((ViewGroup)view).getChildCount(); index++) {
                EvlezoApp.recycleViewTree(((ViewGroup)view).getChildAt(index));
            }
        }
        catch (Exception exception) {
            EvlezoApp.reportError(exception);
            return;
        }
        // Removal comes only after every child was visited; a failure here is ignored.
        try {
            ((ViewGroup)view).removeAllViews();
        }
        catch (Exception exception) {
        }
    }

    public static String getAppPackage() {
        if (appPackage == null) {
            EvlezoApp.loadAppInfo();
        }
        return appPackage;
    }

    public static void setIntPref(String key, int value) {
        EvlezoApp.setStringPref(key, String.valueOf(value));
    }

    /**
     * -1 marks the code as not read yet.
     */
    public static int getVersionCode() {
        if (versionCode < 0) {
            EvlezoApp.loadAppInfo();
        }
        return versionCode;
    }

    public static void setLongPref(String key, long value) {
        EvlezoApp.setStringPref(key, String.valueOf(value));
    }

    public static String getVersionName() {
        if (versionName == null) {
            EvlezoApp.loadAppInfo();
        }
        return versionName;
    }

    /**
     * If encryption fails the exception is reported and nothing is written; commit writes at once.
     */
    public static void setStringPref(String key, String value) {
        String encrypted;
        try {
            encrypted = AesCrypt.encrypt(EvlezoApp.getAppContext().getString(R.string.MY_APP_HASH), value);
        }
        catch (Exception exception) {
            EvlezoApp.reportError(exception);
            return;
        }
        prefsEditor.putString(key, encrypted);
        prefsEditor.commit();
        // While not migrated, a write also removes any copy under the encrypted legacy key, so
        // later reads find only the new entry.
        if (!migrated) {
            // Drop the copy stored under the older key scheme.
            try {
                String legacyKey = c.d.a.LegacyCrypt.encrypt(EvlezoApp.getAppContext().getString(R.string.MY_APP_HASH), key).replace("\n", "");
                if (prefs.contains(legacyKey)) {
                    EvlezoApp.removePref(legacyKey);
                }
            }
            catch (Exception exception) {}
        }
    }

    public static void setBooleanPref(String key, boolean value) {
        EvlezoApp.setStringPref(key, String.valueOf(value));
    }

    public static boolean isNotificationsEnabled() {
        if (notificationsEnabled == null) {
            notificationsEnabled = EvlezoApp.getBooleanPref("sp49", true);
        }
        return notificationsEnabled;
    }

    /**
     * Same start-up guard as getAppConfig.
     */
    public static DesafioState getDesafioState() {
        if (!prefsLoaded && !initializing) {
            EvlezoApp.initializeAppState();
        }
        if (desafioState == null) {
            desafioState = new DesafioState();
        }
        return desafioState;
    }

    /**
     * Created once and shared, so callbacks registered on it and results passed to it meet the
     * same object.
     */
    public static CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    /**
     * An Idioma created here is not loaded, unlike the one built in onCreate, which calls load.
     */
    public static Idioma getNumberFormatter() {
        if (numberFormatter == null) {
            numberFormatter = new Idioma();
        }
        return numberFormatter;
    }

    public static AchievementCatalog getAchievementCatalog() {
        if (!prefsLoaded && !initializing) {
            EvlezoApp.initializeAppState();
        }
        if (achievementCatalog == null) {
            achievementCatalog = new AchievementCatalog();
        }
        return achievementCatalog;
    }

    /**
     * When sp34 was never written, this fixed default string is returned.
     */
    public static String getLastSyncTime() {
        return EvlezoApp.getStringPref("sp34", "20140731T181041America/Argentina/Buenos_Aires(4,211,-10800,0,1406841041)");
    }

    public static String getServiceUrl() {
        if (serviceUrl == null) {
            EvlezoApp.loadServiceUrl();
        }
        return serviceUrl;
    }

    // True when no preferences exist under the older key scheme; the result is cached.
    private boolean checkFirstRun() {
        // The answer is kept as a plain, unencrypted boolean under firstRunPrefKey, so the probe
        // runs once per install.
        if (prefs.contains(firstRunPrefKey)) {
            return prefs.getBoolean(firstRunPrefKey, false);
        }
        String legacyKey = null;
        try {
            // Probes the encrypted legacy key of sp11; if encryption fails the key stays null.
            legacyKey = c.d.a.LegacyCrypt.encrypt(EvlezoApp.getAppContext().getString(R.string.MY_APP_HASH), "sp11").replace("\n", "");
        }
        catch (Exception exception) {}
        boolean result = !prefs.contains(legacyKey);
        // onCreate stores the result in migrated, so true makes readers skip the older scheme and
        // writers skip its cleanup.
        prefsEditor.putBoolean(firstRunPrefKey, result);
        prefsEditor.commit();
        return result;
    }

    /**
     * Both caches load together only when soundEnabled is still null; the result is true when
     * either sound or music is on.
     */
    public static boolean isAudioEnabled() {
        if (soundEnabled == null) {
            soundEnabled = EvlezoApp.getBooleanPref("sp47", true);
            musicEnabled = EvlezoApp.getBooleanPref("sp48", true);
        }
        return soundEnabled || musicEnabled;
    }

    public static int getSoundIconResource() {
        if (EvlezoApp.isAudioEnabled()) {
            return R.drawable.btn_setup_sound_on;
        }
        return R.drawable.btn_setup_sound_off;
    }

    public static boolean isSoundEnabled() {
        if (soundEnabled == null) {
            soundEnabled = EvlezoApp.getBooleanPref("sp47", true);
        }
        return soundEnabled;
    }

    public static boolean isMusicEnabled() {
        if (musicEnabled == null) {
            musicEnabled = EvlezoApp.getBooleanPref("sp48", true);
        }
        return musicEnabled;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void showMessageDialog(String title, String message) {
    }

    public List<String> getPendingPermissions() {
        return pendingPermissions;
    }

    /**
     * Zero doubles as not loaded, so a stored 0 is read again on every call.
     */
    public int getSavedCount() {
        if (this.savedCount == 0) {
            this.savedCount = EvlezoApp.getIntPref("sp149", 0);
        }
        return this.savedCount;
    }

    /**
     * True when the current Facebook login was granted every permission of the list; false when
     * there is no login. An empty list is granted whenever there is one.
     */
    public boolean hasPermissions(List<String> list) {
        // The permission set is fetched afresh on every call and kept in the field.
        this.permissionSet = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getPermissions() : null;
        Set<String> set = this.permissionSet;
        return set != null ? set.containsAll(list) : false;
    }

    /**
     * Fills appContext from this instance if onCreate has not done so.
     */
    public Context getContext() {
        if (appContext == null) {
            appContext = this.getApplicationContext();
        }
        return appContext;
    }

    /**
     * Order matters: prefs and the editor come before checkFirstRun, which uses both, and migrated
     * is set before the state objects are built, so any preference read from then on uses the
     * final lookup order. The formatter's load call comes last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        packageName = appContext.getPackageName();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefsEditor = prefs.edit();
        migrated = this.checkFirstRun();
        numberFormatter = new Idioma();
        appConfig = new AppConfig();
        desafioState = new DesafioState();
        achievementCatalog = new AchievementCatalog();
        statsTracker = new StatsTracker();
        numberFormatter.load(appContext);
    }

    /**
     * Arrays.asList gives fixed-size lists; FB_PERMISSIONS refers to this same list.
     */
    public static final List<String> readPermissions = Arrays.asList("public_profile", "user_friends");
    public static final List<String> publishPermissions = Arrays.asList("publish_actions");
    private static boolean loggedIn;
    private static List<String> pendingPermissions;
    private static Context appContext;
    private static DatabaseHelper database;
    private static DesafioState desafioState;
    private static StatsTracker statsTracker;
    private static Idioma numberFormatter;
    private static Boolean musicEnabled;
    private static Boolean soundEnabled;
    private static Boolean hintsEnabled;
    private static Boolean notificationsEnabled;
    private static Boolean animationsEnabled;
    private static MediaPlayer clickPlayer;
    private static CallbackManager callbackManager;
    private static AppConfig appConfig;
    /**
     * True when no legacy-scheme data was found at start-up; it decides whether reads fall back
     * to, and writes clean up, the older key scheme.
     */
    private static boolean migrated;
    /**
     * Set only when loadSettings succeeds; the getters' start-up guard checks it.
     */
    public static boolean prefsLoaded;
    /**
     * True only while initializeAppState runs.
     */
    public static boolean initializing;
    public static String firstRunPrefKey = "uspev2";
    private static String serviceUrl;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;
    private static AchievementCatalog achievementCatalog;
    private static DialogHandler dialogHandler;
    private static String versionName;
    /**
     * Starts at -1 so getVersionCode knows to load it.
     */
    private static int versionCode = -1;
    private static String appPackage;
    public static String packageName;
    public static String appVersion = "v3.2";
    private static String appId;
    private static String appName;
    private int savedCount = 0;
    private Set<String> permissionSet;
    public static int appVersionCode;
    public static boolean noticeClosed;

    // ---- What the old home screen (gui.MainActivity, FBRanking) calls, through the members above ----

    public static void logException(Throwable throwable) {
        EvlezoApp.reportError(throwable);
    }

    public static void logExceptionWithContext(Throwable throwable, String ctx) {
        EvlezoApp.reportErrorWithContext(throwable, ctx);
    }

    /** The screen shown, as a line of the next crash report. */
    public static void logScreen(String screen) {
        FirebaseCrashlytics.getInstance().log("screen: " + screen);
    }

    /**
     * Same rules as getIntPref: a missing key gives the default and a null legacy read gives 0.
     */
    public static int getPrefInt(String key, int defaultValue) {
        return EvlezoApp.getIntPref(key, defaultValue);
    }

    public static long getPrefLong(String key, long defaultValue) {
        return EvlezoApp.getLongPref(key, defaultValue);
    }

    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        return EvlezoApp.getBooleanPref(key, defaultValue);
    }

    public static void setPrefInt(String key, int value) {
        EvlezoApp.setIntPref(key, value);
    }

    public static void setPrefString(String key, String value) {
        EvlezoApp.setStringPref(key, value);
    }

    public static void setPrefBoolean(String key, boolean value) {
        EvlezoApp.setBooleanPref(key, value);
    }

    /** The player's language: the same Idioma that formats the numbers. */
    public static Idioma getLanguageManager() {
        return EvlezoApp.getNumberFormatter();
    }

    /** The player (named so, since Context.getUser() takes "getUser"). */
    public static User getAppUser() {
        // Created once and kept for the life of the process.
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public static boolean isFacebookLoggedIn() {
        return EvlezoApp.isLoggedIn();
    }

    public static void setFacebookLoggedIn(boolean value) {
        EvlezoApp.setLoggedIn(value);
    }

    /** Null when no Facebook player is known. */
    public static String getFacebookId() {
        // The null default passes through getStringPref unchanged, while a stored id is decrypted
        // first.
        return EvlezoApp.getStringPref("sp_fb001", null);
    }

    /** Null forgets the player. */
    public static void setFacebookId(String facebookId) {
        if (facebookId == null) {
            EvlezoApp.removePref("sp_fb001");
        } else {
            EvlezoApp.setStringPref("sp_fb001", facebookId);
        }
    }

    public static String getFacebookName() {
        return EvlezoApp.getStringPref("sp_fb002", null);
    }

    /**
     * Unlike setFacebookId, this always encrypts and stores the value it gets.
     */
    public static void setFacebookName(String facebookName) {
        EvlezoApp.setStringPref("sp_fb002", facebookName);
    }

    public static CallbackManager getFacebook() {
        return EvlezoApp.getCallbackManager();
    }

    public static void applyFullScreen(Window window) {
        EvlezoApp.setImmersiveMode(window);
    }

    public static int getSoundButtonResource() {
        return EvlezoApp.getSoundIconResource();
    }

    public static boolean isSoundOn() {
        return EvlezoApp.isSoundEnabled();
    }

    public static boolean isOnline() {
        return EvlezoApp.isNetworkAvailable();
    }

    public static void unbindDrawables(View view) {
        EvlezoApp.recycleViewTree(view);
    }

    /** The start-up steps of the splash: the database, then the player's data, then the game's. */
    public static boolean prepareStorage() {
        return EvlezoApp.initDatabase();
    }

    /**
     * Settings load first, so prefsLoaded is set and getAppConfig skips start-up; a failed
     * settings load short-circuits and the config is not checked.
     */
    public static boolean prepareUserData() {
        return EvlezoApp.loadSettings(false) && EvlezoApp.getAppConfig().isLoaded();
    }

    /** The last step: initialized once the game's data is ready (force reloads the challenge state). */
    public static boolean prepareGameData(boolean force) {
        if (force) {
            // The replacement object is the one getDesafioState returns and checks below.
            desafioState = new DesafioState();
        }
        // initialized reflects whichever instance is current; getDesafioState may run start-up
        // first if settings are not loaded.
        initialized = EvlezoApp.getDesafioState().isLoaded();
        return initialized;
    }

    /** False after a consent info update failed, null before any answer. */
    public static void setConsentInfoUpdated(boolean updated) {
        consentInfoUpdated = updated;
    }

    /** The start-up dialogs wait after a failed consent check. */
    public static boolean canShowStartupDialogs() {
        // Null gives true, true gives true, and only false holds the dialogs back.
        return !Boolean.FALSE.equals(consentInfoUpdated);
    }

    public static final List<String> FB_PERMISSIONS = readPermissions;
    public static boolean initialized;
    /**
     * Three states: null before any answer, then true or false.
     */
    private static Boolean consentInfoUpdated;
    private static User user;

}
