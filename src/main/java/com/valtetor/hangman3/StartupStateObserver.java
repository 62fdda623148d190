package com.valtetor.hangman3;

import androidx.lifecycle.Observer;

import com.valtetor.hangman3.managers.AchievementManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.legacy.LeagueTrophyDialog;
import com.tapjoy.w;

/**
 * Handles startup status 2 (trophy dialog and achievement sync) and 1 (network status dialog);
 * other values are ignored.
 */
public final class StartupStateObserver implements Observer<Integer> {
    public final MainActivity activity;
    public StartupStateObserver(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onChanged(Integer status){
        switch (status){
            case 2:
                try{
                    //STEP 1: Show the trophy dialog unless the splash screen is open
                    if(activity.getSupportFragmentManager().findFragmentByTag("csh.u_SF") == null){
                        // The trophy dialog is shown only when w.getSavedLevel() is non-negative.
                        if(w.getSavedLevel() >= 0){
                            activity.showDialogFragment(new LeagueTrophyDialog(), "csh.ul_LTD");
                        }
                    }else{
                        // While the splash is open the code is only stored. pendingDialog holds
                        // just the latest code, so a later 1 replaces a pending 2.
                        activity.pendingDialog = 2;
                    }
                }catch(Exception ex){
                    EvlezoApp.logError(ex,"csh.MA",null);
                }

                //STEP 2: Check currently unlocked achievements
                AchievementManager aManager = new AchievementManager();
                // This runs outside the try, so achievements sync even when showing the dialog
                // failed or was deferred.
                aManager.syncToPlayGames(activity);
                break;

            case 1:
                try{
                    if(activity.getSupportFragmentManager().findFragmentByTag("csh.u_SF") == null){
                        activity.showLeagueStatusDialog();
                    }else{
                        activity.pendingDialog = 1;
                    }
                }catch(Exception ex){
                    EvlezoApp.logError(ex,"csh.MA",null);
                }
                break;
        }
    }
}
