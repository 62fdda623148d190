/*
 * Manages the single "gamedata" SQLite file: its copy from the bundled asset, one static
 * connection shared by all callers, and the per-language word table named "wtbl" plus a two-digit
 * language index. Construction deletes the file if the reset flag "csh.dd_DM_001" is set, copies
 * the asset when the file cannot be opened, and opens the shared connection. If the cached word
 * count is below the DB_WC resource, it rebuilds levels 1 to 100 at once and the rest on a
 * background thread. Each level is written by filling the DB_BS SQL template with the table name
 * and that level's DB_<n> resource. Query and repair failures set the reset flag and release the
 * connection, so a later getInstance starts fresh.
 */
package com.valtetor.hangman3.data.db;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class DatabaseMgr extends SQLiteOpenHelper {

    /**
     * The directory where SQLiteOpenHelper keeps "gamedata"; the asset copy and openDatabase both
     * use this path.
     */
    public String databasePath = EvlezoApp.getInstance().getApplicationInfo().dataDir + "/databases/";
    /**
     * Shared by every instance and thread. ensureOpen opens it; releaseConnection and close close
     * it.
     */
    public static SQLiteDatabase database;
    /**
     * Created lazily by getInstance and set to null by releaseConnection.
     */
    public static DatabaseMgr instance;

    public String wordTableName = "";
    public int languageIndex = 0;

    public DatabaseMgr () throws Exception {

    	super (EvlezoApp.getInstance().getApplicationContext(), "gamedata", null, 1);

    	languageIndex = LanguageManager.getLanguageIndex();
        // For example, language index 3 gives "wtbl03".
        wordTableName = "wtbl" + String.format(Locale.ENGLISH, "%02d", languageIndex);

    	// A failure on an earlier run left this flag set, so the file is deleted and copied again
    	// below.
    	if (EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.dd_DM_001", false)) {
    		EvlezoApp.getInstance().getApplicationContext().deleteDatabase("gamedata");
    		EvlezoApp.getInstance().getPrefsManager().remove("csh.dd_DM_001");
    	}

    	SQLiteDatabase sqlDB = null;
    	try {
    	    // Throws when the file is missing, which leaves sqlDB null and triggers the asset
    	    // copy.
    	    sqlDB = SQLiteDatabase.openDatabase (databasePath + "gamedata", null, SQLiteDatabase.OPEN_READWRITE);
    	} catch (Exception ignored) { }

    	if (sqlDB != null) {
    		checkVersion (sqlDB);
    		if (sqlDB.isOpen())
    			sqlDB.close();
    	}

    	if (sqlDB == null) {

    		EvlezoApp.getInstance().getPrefsManager().putString("csh.m_UM_008", "5|5|5");

            try {
                copyAssetDatabase();
                if (EvlezoApp.getInstance().getPrefsManager().getString("csh.dd_DM_003", null) == null)
                    EvlezoApp.getInstance().getPrefsManager().putLong("csh.dd_DM_003", System.currentTimeMillis());
            } catch (Exception ex) {
                EvlezoApp.logError(ex, "csh.dd_DM", null);
                // Rethrown so getInstance fails and instance stays null.
                throw new Exception(ex.getMessage());
            }

    	}

    	// Opening through the helper runs onCreate or onUpgrade before the static connection is
    	// opened.
    	SQLiteDatabase readDB = getReadableDatabase();
    	readDB.close();

    	ensureOpen();

    	Context context = EvlezoApp.getInstance().getApplicationContext();
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("DB_WC", "string", EvlezoApp.getInstance().getAppPackageName());
        // DB_WC holds the expected word count; a value that is not numeric makes construction
        // throw.
        int wordCountCheck = Integer.parseInt(context.getString(resId));

        if (getSavedWordCount() < wordCountCheck) {

            // The first 100 levels load right away so a puzzle can start; the rest load on the
            // thread pool. Both ranges are capped at DB_WC inside loadLevels.
            loadLevels(1, 100);
            new ExtraLevelsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

    }

    @Override
    public final void onCreate (SQLiteDatabase db) { }

    @Override
    public final void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
        checkVersion(db);
    }

    /**
     * Reads the version from the info table and defaults to 1 when the query fails or returns no
     * row. Only a stored value below 1 is rewritten to 1, which also clears the reset flag.
     */
    public final void checkVersion (SQLiteDatabase checkDB) {

        int dbVersion = 1;

        Cursor versionCursor = null;
        try {

            String rawSQL = "SELECT version FROM info;";
            versionCursor = checkDB.rawQuery (rawSQL, null);

        } catch (Exception ignored) { }

        if (versionCursor != null && versionCursor.getCount() > 0) {

            versionCursor.moveToFirst();
            dbVersion = versionCursor.getInt (versionCursor.getColumnIndexOrThrow ("version"));
            versionCursor.close();

        }

        if (dbVersion < 1) {
            for (int updateIndex = dbVersion + 1; updateIndex <= 1; ++updateIndex) { }

            checkDB.execSQL ("UPDATE info SET version=" + String.valueOf (1) + ";");
            EvlezoApp.getInstance().getPrefsManager().remove("csh.dd_DM_001");

        }

    }

    public class WordTableException extends Exception { }
    public class MasterLevelsException extends Exception { }

    /**
     * Loads levels from 101 up, off the main thread; loadLevels caps 99999 at DB_WC. It writes
     * through the same static connection as the rest of the manager.
     */
    public final class ExtraLevelsTask extends AsyncTask {

        @Override
        public final Object doInBackground (Object[] _parameters) {

            loadLevels(101, 99999);
            return null;

        }

    }

    /**
     * Closes the static connection and the helper, logging any failure. instance is set to null in
     * every case, so the next getInstance builds a new manager.
     */
    public static synchronized void releaseConnection () {

        try {

            database.close();
            instance.close();

        } catch (Exception ex) {
            EvlezoApp.logError (ex, "csh.dd_DM", null);
        } finally {
            instance = null;
        }

    }

    /**
     * Synchronized so that two threads cannot build two managers at once.
     */
    public final static synchronized DatabaseMgr getInstance () throws Exception {
    	if (instance == null)
    		instance = new DatabaseMgr();
        return instance;
    }

    public final void resetWordCount () {
        // The key ends with the same two-digit language index, for example "csh.dd_DM_002_03".
        EvlezoApp.getInstance().getPrefsManager().remove("csh.dd_DM_002_" + String.format(Locale.ENGLISH, "%02d", languageIndex));
    }

    public final int getSavedWordCount () {
    	// Returns 0 when no count has been cached for this language.
    	return EvlezoApp.getInstance().getPrefsManager().getInt ("csh.dd_DM_002_" + String.format(Locale.ENGLISH, "%02d", languageIndex), 0);
    }

    public final void ensureOpen () throws Exception {
    	// Also reopens a connection that releaseConnection closed from another thread.
    	if (database == null || !database.isOpen()) {
    		database = SQLiteDatabase.openDatabase (databasePath + "gamedata", null, SQLiteDatabase.OPEN_READWRITE);
    	}
    }

    /**
     * Rewrites levels _start to _end, with the start raised to at least 1 and the end capped at
     * DB_WC. It then counts the table rows and caches that count, or removes the cached value when
     * the count is 0. For example, with DB_WC 500, a call with 101 and 99999 rewrites levels 101
     * to 500.
     */
    public final void loadLevels (int _start, int _end) {

	    Context context = EvlezoApp.getInstance().getApplicationContext();
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("DB_WC", "string", EvlezoApp.getInstance().getAppPackageName());
        int wordCountCheck = Integer.parseInt(context.getString(resId));
        resId = resources.getIdentifier("DB_BS", "string", EvlezoApp.getInstance().getAppPackageName());
        String bigSql = context.getString(resId);

        _start = (_start < 1)? 1 : _start;
        _end = (_end > wordCountCheck)? wordCountCheck : _end;

    	for (int index = _start; index <= _end; ++index) {
    		try {
    			repairLevel(bigSql, index);
    	    } catch (Exception ex) {
    	        EvlezoApp.logError (ex, "csh.dd_DM", null);
                // repairLevel handles its own SQL errors, so this only catches failures outside
                // them, such as opening the connection. Such a failure ends the whole range.
                break;
    	    }
    	}

        try {

            ensureOpen();
            String rawSQL = "SELECT COUNT(*) AS count FROM " + wordTableName;
            Cursor countCursor = rawQuery (rawSQL);
            countCursor.moveToFirst();

            int count = countCursor.getInt(countCursor.getColumnIndexOrThrow("count"));
            countCursor.close();
            // A later Puzzle picks its random row from 1 to this cached count.
            if (count > 0)
                EvlezoApp.getInstance().getPrefsManager().putInt ("csh.dd_DM_002_" + String.format(Locale.ENGLISH, "%02d", languageIndex), count);
            else
                EvlezoApp.getInstance().getPrefsManager().remove ("csh.dd_DM_002_" + String.format(Locale.ENGLISH, "%02d", languageIndex));

        } catch (Exception ex) {
            EvlezoApp.logError (ex, "Error updateWordCount(" + String.format(Locale.ENGLISH, "%02d", languageIndex) + ")", null);
            // A failed count marks the file for deletion and a fresh copy on the next
            // construction.
            EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.dd_DM_001", true);
            releaseConnection();
        }

    }

    /**
     * Runs a query on the shared connection. On failure it sets the reset flag, releases the
     * connection, logs the SQL and rethrows, so the caller sees the error.
     */
    public final Cursor rawQuery (String _sql) throws Exception {

	    Cursor result = null;

	    try {

	        // A connection closed by another thread is opened again.
	        ensureOpen();

	    	result = database.rawQuery(_sql, null);

	    } catch (Exception ex) {

	        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.dd_DM_001", true);
	        releaseConnection();

            EvlezoApp.logError (ex, _sql, null);

            throw ex;
	    }

	    return result;

    }

    /**
     * Deletes the level's row first so that rerunning it does not duplicate the row, then inserts
     * it from the template. For example, index 7 with table "wtbl03" runs the DB_BS template
     * formatted with "wtbl03" and the text of resource DB_7. On failure it logs the last
     * statement, sets the reset flag and releases the connection instead of throwing.
     */
    public final void repairLevel (String _bigSql, int _index) throws Exception {

	    String currentSql = null;
	    Context context = EvlezoApp.getInstance().getApplicationContext();

	    ensureOpen();

	    // loadLevels passes the template in; other callers may pass null and have it loaded here.
	    if (_bigSql == null) {
		    Resources resources = context.getResources();
	        int resId = resources.getIdentifier("DB_BS", "string", EvlezoApp.getInstance().getAppPackageName());
	        _bigSql = context.getString(resId);
	    }

	    try {

            try {

                currentSql = "DELETE FROM " + wordTableName + " WHERE fld0 = " + _index + ";";
                database.execSQL (currentSql);

            } catch (SQLException ignored) { }

            Resources resources = context.getResources();
            int resId = resources.getIdentifier("DB_" + String.valueOf(_index), "string", EvlezoApp.getInstance().getAppPackageName());
            String bigSqlFull = String.format(_bigSql, wordTableName, context.getString(resId));
            currentSql = bigSqlFull;
            database.execSQL(bigSqlFull);

        } catch (Exception ex) {

	        EvlezoApp.logError (ex, "Error repairing level: Last Sentence:" + currentSql, null);
	        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.dd_DM_001", true);
	        releaseConnection();

	    }

    }

    @Override
    public final synchronized void close() {

    	// Closes the static connection as well as the helper's own, before the helper shuts down.
    	if (database != null)
    		database.close();

		super.close();

    }

    /**
     * Copies the bundled asset to databasePath/gamedata in 1 KB chunks, creating the databases
     * directory first when it does not exist yet.
     */
    public final void copyAssetDatabase () throws IOException {

        InputStream myInput = EvlezoApp.getInstance().getApplicationContext().getAssets().open ("gamedata");
        String outFileName = databasePath + "gamedata";
        new File(databasePath).mkdirs();
        // Replaces any existing file at that path.
        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;

        try {
            // Copies until read returns -1 at the end of the asset.
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        } finally {
            //Close the streams, also after a failed read or write
            myOutput.close();
            myInput.close();
        }

    }

}
