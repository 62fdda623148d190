/*
 * Serves MainActivity in two roles. As a task completion listener, it handles a Remote Config
 * fetch: on success it activates the fetched values and copies several of them into preferences
 * and static flags. It then records an is_pro user property, either on the analytics instance or
 * in a pending list while no instance exists. As an observer of an integer result code, it turns
 * each code into a localized top message, orange for errors and yellow for update notices. It also
 * shows an update dialog for codes 1 and 2 when EvlezoApp.soundEnabled is false, and refreshes the
 * visible main fragment's daily prize button.
 */
package com.valtetor.hangman3;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.MainFragment;
import com.tapjoy.w;

import java.util.ArrayList;

public final class MainStartupHandler implements OnCompleteListener, Observer<Integer> {
    public final MainActivity activity;
    public MainStartupHandler(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        // A null or failed task skips everything, so the preferences keep whatever values an
        // earlier successful fetch stored.
        if(task!=null && task.isSuccessful()){
            //Make the fetched values the active ones
            activity.remoteConfig.activate();

            FirebaseRemoteConfig remoteConfig = activity.remoteConfig;
            // Each preference write has its own catch, so one failing write does not stop the
            // remaining keys. The next catch covers the Remote Config getters, and the outermost
            // catch silently drops any Throwable, errors included.
            try {
                try {
                    com.facebook.internal.security.Analytics.setAdmobDynamic(remoteConfig.getBoolean("admob_dynamic"));
                    boolean customConsent = remoteConfig.getBoolean("request_custom_consent");
                    try {
                        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_FM_020", customConsent);
                    } catch (Exception ex) {
                        EvlezoApp.logError(ex, "csh.m_FM", null);
                    }
                    boolean noAdsDisclaimer = remoteConfig.getBoolean("show_no_ads_disclaimer");
                    try {
                        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_FM_030", noAdsDisclaimer);
                    } catch (Exception ex) {
                        EvlezoApp.logError(ex, "csh.m_FM", null);
                    }
                    long interstitialCoolDown = remoteConfig.getLong("interstitial_cool_down");
                    try {
                        EvlezoApp.getInstance().getPrefsManager().putLong("csh.m_FM_050", interstitialCoolDown);
                    } catch (Exception ex) {
                        EvlezoApp.logError(ex, "csh.m_FM", null);
                    }
                    boolean purchaseDiscount = remoteConfig.getBoolean("purchase_discount");
                    try {
                        EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_FM_060", purchaseDiscount);
                    } catch (Exception ex) {
                        EvlezoApp.logError(ex, "csh.m_FM", null);
                    }
                    // Remote Config returns a long. The cast keeps only the low 32 bits, so a
                    // value outside the int range would wrap.
                    int minWonToRate = (int) remoteConfig.getLong("min_won_to_rate");
                    try {
                        EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_FM_070", minWonToRate);
                    } catch (Exception ex) {
                        EvlezoApp.logError(ex, "csh.m_FM", null);
                    }
                    int eventsMinVersion = (int) remoteConfig.getLong("events_min_version");
                    try {
                        // The static sendEvents flag is set to 0 on every successful fetch,
                        // regardless of the eventsMinVersion value stored next.
                        com.facebook.internal.security.Analytics.sendEvents = 0;
                        EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_FM_080", eventsMinVersion);
                    } catch (Exception ex) {
                        EvlezoApp.logError(ex, "csh.m_FM", null);
                    }
                } catch (Exception ex) {
                    EvlezoApp.logError(ex, "csh.m_FM", null);
                }
            } catch (Throwable ex) {}

            String isPro = String.valueOf(w.isPro());
            if (isPro != null) {
                try {
                    FirebaseAnalytics analytics = com.facebook.internal.security.Analytics.analytics;
                    if (analytics != null) {
                        analytics.setUserProperty("is_pro", isPro);
                    } else {
                        //Keep the property until analytics is available
                        if (com.facebook.internal.security.Analytics.pendingProperties == null) {
                            com.facebook.internal.security.Analytics.pendingProperties = new ArrayList<>();
                        }
                        // The entry is stored in a name|value form, for example is_pro|true. While
                        // analytics stays null, the list gains one entry per successful fetch.
                        com.facebook.internal.security.Analytics.pendingProperties.add("is_pro|" + isPro);
                    }
                } catch (Exception ex) {
                    EvlezoApp.logError(ex, "csh.m_FM", null);
                }
            }
        }
    }

    @Override
    public void onChanged(Integer code) {
        // Orange is the default; only codes 1 and 2 switch the color to yellow.
        int color = activity.getColor(R.color.sdx_orange);
        String message = null;
        switch (code){
            // Code 0 produces no message, so only the fragment refresh at the end runs.
            case 0:
                break;

            case -30:
                message = activity.getString(R.string.errmsg_ws_failure);
                break;

            case -20:
                message = activity.getString(R.string.errmsg_ws_unsuccessful);
                break;

            case -10:
                message = activity.getString(R.string.errmsg_ws_unspecified);
                break;

            case 30:
                message = activity.getString(R.string.errmsg_ws_no_player_id);
                break;

            case 40:
                message = activity.getString(R.string.errmsg_ws_invalid_parameters);
                break;

            case 71:
                message = activity.getString(R.string.errmsg_ws_banned);
                break;

            case 10:
                message = activity.getString(R.string.errmsg_ws_no_data);
                break;

            case 50:
                message = activity.getString(R.string.errmsg_ws_maintenance_break);
                break;

            case 100:
                message = activity.getString(R.string.errmsg_ws_version_too_old);
                break;

            case 20:
                message = activity.getString(R.string.errmsg_ws_not_saved);
                break;

            case 60:
                message = activity.getString(R.string.errmsg_ws_scheduled_process);
                break;

            case 1:
                message = activity.getString(R.string.errmsg_ws_new_version);
                // The dialog is shown only when EvlezoApp.soundEnabled is false; the top message
                // appears either way.
                if(!EvlezoApp.soundEnabled){
                    MainActivity.showUpdateDialog(activity,activity.getString(R.string.NV_title),activity.getString(R.string.NV_description));
                }
                color = activity.getColor(R.color.sdx_yellow);
                break;

            case 2:
                message = activity.getString(R.string.errmsg_ws_new_package);
                if(!EvlezoApp.soundEnabled){
                    // The description shown depends on whether Play Games is connected.
                    if(EvlezoApp.playGamesConnected){
                        MainActivity.showUpdateDialog(activity,activity.getString(R.string.NPN_title),activity.getString(R.string.NPN_descriptionGoogleConnected));
                    }else{
                        MainActivity.showUpdateDialog(activity,activity.getString(R.string.NPN_title),activity.getString(R.string.NPN_descriptionGoogleDisconnected));
                    }
                }
                color = activity.getColor(R.color.sdx_yellow);
                break;

            default:
                // An unknown code still shows a message, with the code passed to the format
                // string, and it is also logged as unhandled. For example, 99 yields the
                // invalid-code text formatted with 99.
                message = String.format(activity.getString(R.string.errmsg_ws_invalid_code),code);
                EvlezoApp.logError(new Exception("UNHANDLED CODE" + code),"csh.MA(E)",null);
                break;
        }

        if(message!=null && message.length()>0){
            // runOnUiThread runs the task at once when called on the UI thread and posts it
            // otherwise. ShowTopMessageTask itself drops the message while the activity is paused
            // or finishing.
            activity.runOnUiThread(new ShowTopMessageTask(activity,message,color));
        }

        final MainFragment fragment = (MainFragment)activity.getSupportFragmentManager().findFragmentByTag("csh.u_MF");
        // The refresh happens for every code, including 0, but only while the tagged main fragment
        // exists and is visible.
        if(fragment!=null && fragment.isVisible()){
            fragment.refreshDailyPrizeButton();
        }

    }
}
