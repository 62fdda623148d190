/*
 * Wraps the default SharedPreferences so every value is stored as text passed through AesCrypt,
 * keyed with the string from R.string.MY_APP_HASH. The int, long and boolean accessors only
 * convert to and from String and go through getString and putString, so all types share one
 * encrypted format. One editor is created in the constructor and reused, and each write or removal
 * commits at once.
 */
package com.valtetor.hangman3.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.crypt.AesCrypt;

public final class PreferenceStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String appHash;

    /**
     * A null context throws NullPointerException before any preference is touched.
     */
    public PreferenceStore(Context context) throws NullPointerException {
        if (context == null)
            throw new NullPointerException("Null Context");
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        appHash = context.getString(R.string.MY_APP_HASH);
    }

    public int getInt(String sharedPrefName, int defaultValue) {
        // The default is turned into text first, so an absent key parses back to it: getInt("k",
        // 5) yields "5", then 5. Stored text that is not a number makes Integer.valueOf throw to
        // the caller.
        String ret = getString(sharedPrefName, String.valueOf(defaultValue));
        return Integer.valueOf(ret != null ? ret : "0");
    }

    public long getLong(String sharedPrefName, long defaultValue) {
        String ret = getString(sharedPrefName, String.valueOf(defaultValue));
        return Long.valueOf(ret != null ? ret : "0");
    }

    public boolean getBoolean(String sharedPrefName, boolean defaultValue) {
        String ret = getString(sharedPrefName, String.valueOf(defaultValue));
        // Boolean.valueOf gives true only for "true" in any letter case, so any other decrypted
        // text reads as false.
        return Boolean.valueOf(ret != null ? ret : "false");
    }

    public String getString(String sharedPrefName, String defaultValue) {
        try {
            // An absent key returns the default without decrypting. A read or decrypt failure
            // logs, deletes the key so later reads return the default directly, and returns the
            // default.
            if (prefs.contains(sharedPrefName)) {
                try {
                    String encryptedValue = prefs.getString(sharedPrefName, defaultValue);
                    if (encryptedValue != defaultValue)
                        return AesCrypt.decrypt(appHash, encryptedValue);
                    else
                        return encryptedValue;
                } catch (Exception e) {
                    EvlezoApp.logError(e, "csh.m_SPM", null);
                    try {
                        remove(sharedPrefName);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return defaultValue;
                }
            }
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.m_SPM", null);
        }
        return defaultValue;
    }

    public void putInt(String sharedPrefName, int value) {
        putString(sharedPrefName, String.valueOf(value));
    }

    public void putLong(String sharedPrefName, long value) {
        putString(sharedPrefName, String.valueOf(value));
    }

    public void putBoolean(String sharedPrefName, boolean value) {
        putString(sharedPrefName, String.valueOf(value));
    }

    public void putString(String sharedPrefName, String value) {
        String valueEncrypted = value;
        try {
            // If encryption fails, nothing is written and the previous value stays.
            valueEncrypted = AesCrypt.encrypt(appHash, value);
        }catch (Exception e){
            EvlezoApp.logError(e, "csh.m_SPM", null);
            return;
        }
        editor.putString(sharedPrefName, valueEncrypted);
        // commit writes synchronously, so the value is stored when the method returns.
        editor.commit();
    }

    public void remove(String sharedPrefName) {
        try {
            editor.remove(sharedPrefName);
            editor.commit();
        } catch (Exception e) {
            EvlezoApp.logError(e, sharedPrefName, null);
        }
    }
}
