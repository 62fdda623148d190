/*
 * Hands out one shared, read-only handle to the word database: getInstance builds it once, copying
 * the bundled asset into the app's database folder only when no file is there yet.
 */
package ar.com.evlezo.ahorcado;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The word database "gamedata": the bundled asset is copied into the app's databases the first
 * time, then opened from there for reading.
 */
public class DatabaseHelper {
    private static DatabaseHelper instance;
    private final SQLiteDatabase database;

    private DatabaseHelper(Context context) throws IOException {
        File file = context.getDatabasePath("gamedata");
        // Only the file's existence is checked, so a copy already on the device is kept even if
        // the bundled asset changes.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open("gamedata"); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int count; (count = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, count);
                }
            }
        }
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Synchronized so that two threads cannot both start the copy.
     */
    public static synchronized DatabaseHelper getInstance() throws IOException {
        if (instance == null) {
            instance = new DatabaseHelper(EvlezoApp.getAppContext());
        }
        return instance;
    }

    /**
     * The caller owns the returned Cursor and must close it.
     */
    public Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }
}
