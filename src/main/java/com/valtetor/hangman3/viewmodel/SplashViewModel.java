/*
 * Runs startup work in a background task and reports it through three LiveData fields: progress
 * percentages, error string resource ids and a final result of 0 or -1. When the app's flag is not
 * yet set, the task migrates the stored settings version step by step, opens the database and
 * clears a counter. Each step is paced so the bar moves no faster than 3 seconds for the full 100
 * percent. The flag is set at the end, so a later run in the same process goes straight to 100.
 */
package com.valtetor.hangman3.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.AsyncTask;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.data.db.DatabaseMgr;
import com.valtetor.hangman3.managers.PreferenceStore;
import com.valtetor.hangman3.tools.EvlezoApp;

import java.security.InvalidParameterException;

public final class SplashViewModel extends androidx.lifecycle.AndroidViewModel {
    /**
     * Set at the start of doInBackground, and waitForMinimum measures elapsed time from it.
     */
    public long startTime = 0;

    public final androidx.lifecycle.MutableLiveData<Integer> progressLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Integer> resultLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Integer> errorLiveData = new androidx.lifecycle.MutableLiveData<>();
    public boolean started = false;

    public SplashViewModel(Application application) {
        super(application);
    }

    /**
     * A non-static inner class, so it can write the outer LiveData fields and startTime directly.
     */
    @SuppressLint("StaticFieldLeak")
    public final class LoadTask extends AsyncTask<Void, Integer, Integer> {

        public int progressValue;

        /**
         * With minTime of 0 or less, it sleeps until the elapsed time reaches progressValue
         * percent of 3000 ms. Example: at progress 60 with 1000 ms elapsed, the target is 1800 ms,
         * so it sleeps 800 ms. A positive minTime sleeps exactly that long, and no sleep happens
         * unless the wait is between 1 and 2999 ms.
         */
        public final void waitForMinimum(long minTime) {
            long elapsed = System.currentTimeMillis() - startTime;
            long minElapsed = (long) ((progressValue / 100f) * 3000f);
            minTime = minTime <= 0 ? minElapsed - elapsed : minTime;

            if (minTime > 0 && minTime < 3000) {
                try { Thread.sleep(minTime); } catch (Exception ignored) {}
            }
        }

        @Override public final void onPreExecute() { super.onPreExecute(); progressValue = 0; }

        /**
         * Runs on the main thread, which setValue requires.
         */
        @Override
        public final void onPostExecute(Integer result) { resultLiveData.setValue(result); }

        @Override
        public final void onProgressUpdate(Integer[] values) {
            // values[0] is the percentage and values[1] is a string resource id, where 0 means no
            // error.
            progressLiveData.setValue(values[0]);
            if (values[1] != 0)
                errorLiveData.setValue(values[1]);
        }

        @Override
        public final Integer doInBackground(Void[] inParams) {

            startTime = System.currentTimeMillis();

            progressValue = 20;
            publishProgress(progressValue, 0);
            waitForMinimum(0);

            int appVersion, settingsVersion;

            // When the flag is already set, the migration, database and counter steps are skipped
            // and the task jumps to 100.
            if(!EvlezoApp.premiumFlag) {

                progressValue = 40;
                publishProgress(progressValue, 0);

                if(EvlezoApp.getInstance() != null) {
                    settingsVersion = EvlezoApp.getInstance().getPrefsManager().getInt("csh.vm_SVM_001", 0);
                    appVersion = EvlezoApp.getInstance().getVersionCode();
                    // A stored version of 0 means no version was saved yet, so the legacy store is
                    // consulted.
                    if (settingsVersion == 0) {
                        // Busca la versión guardada por la app anterior
                        PreferenceStore legacyPrefs = new PreferenceStore(EvlezoApp.getInstance().getApplicationContext());
                        String legacyHash = EvlezoApp.getInstance().getApplicationContext().getString(R.string.MY_APP_LEGACY_HASH);
                        // An empty resource string throws out of doInBackground, so the task does
                        // not finish normally.
                        if (legacyHash == null || legacyHash.length() <= 0) {
                            throw new InvalidParameterException(legacyHash);
                        }
                        legacyPrefs.appHash = legacyHash;
                        settingsVersion = legacyPrefs.getInt("sp32", 0);
                        // No legacy version either: the current version is stored, so the loop
                        // below does not run.
                        if(settingsVersion == 0) {
                            EvlezoApp.getInstance().getPrefsManager().putInt("csh.vm_SVM_001", appVersion);
                            settingsVersion = appVersion;
                        }else if(settingsVersion > 16000000) {
                            settingsVersion = 111;
                        }
                    }
                    // Versions advance one at a time and each is stored right away. Example:
                    // stored 110 and app 113 step through 111, 112 (migration) and 113.
                    while (settingsVersion < appVersion) {
                        ++settingsVersion;
                        if (settingsVersion == 112) {
                            // Migra los contadores de la app anterior y reinicia preferencias y base
                            PreferenceStore legacyPrefs = new PreferenceStore(EvlezoApp.getInstance().getApplicationContext());
                            String legacyHash = EvlezoApp.getInstance().getApplicationContext().getString(R.string.MY_APP_LEGACY_HASH);
                            if (legacyHash == null || legacyHash.length() <= 0) {
                                throw new InvalidParameterException(legacyHash);
                            }
                            legacyPrefs.appHash = legacyHash;
                            int legacyCoins = legacyPrefs.getInt("sp145", 0);
                            int legacyScore = legacyPrefs.getInt("sp554", 0);
                            EvlezoApp app = EvlezoApp.getInstance();
                            // The counters are copied unless both legacy values are negative.
                            if (legacyCoins >= 0 || legacyScore >= 0) {
                                int[] counters = app.counters;
                                counters[0] = legacyCoins;
                                counters[1] = legacyScore;
                            }
                            PreferenceStore prefs = EvlezoApp.getInstance().getPrefsManager();
                            try {
                                // This clears every key in the main store, including the stored
                                // version, which is why the version is written again at the end of
                                // each loop pass.
                                prefs.editor.clear().apply();
                            } catch (Exception e) {
                                EvlezoApp.logError(e, "csh.m_SPM", null);
                            }
                            // Written after the clear, so this flag survives it.
                            EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.dd_DM_001", true);
                        }
                        EvlezoApp.getInstance().getPrefsManager().putInt("csh.vm_SVM_001", settingsVersion);
                    }
                } else {
                    // A missing app instance skips the migration, but the task still goes on to
                    // the database step.
                    EvlezoApp.logError(new Exception("SPMgr Nulo!"), "csh.vm_SVM", null);
                }
                waitForMinimum(0);

                progressValue = 60;
                publishProgress(progressValue, 0);

                // A first failure sets the flag and retries once. If the retry also fails, the
                // first exception is logged and the task returns -1.
                try {
                    DatabaseMgr.getInstance();
                } catch (Exception e1) {
                    try {
                        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.dd_DM_001", true);
                        DatabaseMgr.getInstance();
                    } catch (Exception e2) {
                        progressValue = 45;
                        EvlezoApp.logError(e1, "csh.vm_SVM", null);
                        // Progress drops to 45 along with the error message, and waitForMinimum
                        // then holds it for 1.5 seconds before returning.
                        publishProgress(progressValue,R.string.splash_msg20Error);
                        waitForMinimum(1500);
                        return -1;
                    }
                }
                waitForMinimum(0);

                progressValue = 80;
                publishProgress(progressValue,0);

                com.tapjoy.w.clearBoostCount();
                waitForMinimum(0);
            }

            progressValue = 100;
            publishProgress(progressValue,0);
            waitForMinimum(0);
            // Set only on this success path, so a run that returned -1 repeats the full startup
            // work next time.
            EvlezoApp.premiumFlag = true;
            return 0;
        }
    }
}
