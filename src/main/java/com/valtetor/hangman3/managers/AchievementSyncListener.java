/*
 * Reconciles the player's achievements, as loaded from Play Games, with an AchievementManager.
 * Each cloud achievement is matched to a local slot by comparing its id with the slot's string
 * resource. For standard achievements the unlocked status is aligned in both directions, and for
 * incremental ones the step counts are aligned by raising whichever side is behind. Afterwards
 * statuses are saved and syncToPlayGames sends any slot left pending.
 */
package com.valtetor.hangman3.managers;

import android.app.Activity;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.EvlezoTools;

public final class AchievementSyncListener implements OnCompleteListener<AnnotatedData<AchievementBuffer>> {
    @Override
    public final void onComplete(Task<AnnotatedData<AchievementBuffer>> task) {
        // A failed load changes nothing and also skips the final sync.
        if (task.isSuccessful()) {
            for (Achievement achievement : task.getResult().get()) {
                // throw null raises NullPointerException on the first achievement when no manager
                // was given.
                if (this.manager == null) throw null;
                int iStatusSlot = -1;
                int i = 0;
                try {
                    int vecCount = 13;
                    while (true) {
                        if (i >= vecCount) {
                            break;
                        } else if (this.activity.getString(AchievementManager.nameIds[i]).equalsIgnoreCase(achievement.getAchievementId())) {
                            iStatusSlot = i;
                            break;
                        } else {
                            i++;
                        }
                    }
                } catch (Exception e) {
                    EvlezoApp.logError(e, "AchID:" + achievement.getAchievementId() + "vecCount" + 13, null);
                }
                if (iStatusSlot < 0 || iStatusSlot >= 13) {
                    // No local slot for this achievement: nothing to sync.
                } else if (achievement.getType() == Achievement.TYPE_STANDARD) {
                    // State 0 is Achievement.STATE_UNLOCKED, so an achievement unlocked in the
                    // cloud is recorded locally as 2.
                    if (achievement.getState() == 0 && this.manager.statuses[iStatusSlot] != 2) {
                        this.manager.statuses[iStatusSlot] = 2;
                    }
                    // This runs after the first test, which sets 2 only when the cloud state is 0,
                    // so the two tests never undo each other.
                    if (this.manager.statuses[iStatusSlot] == 2 && achievement.getState() != 0) {
                        this.manager.statuses[iStatusSlot] = 1;// send the unlock again
                    }
                } else if (achievement.getType() == Achievement.TYPE_INCREMENTAL) {
                    if (achievement.getState() == 0 && this.manager.statuses[iStatusSlot] != 2) {
                        this.manager.statuses[iStatusSlot] = 2;
                        // An incremental achievement already unlocked in the cloud needs no step
                        // sync.
                        continue;
                    }

                    AchievementManager achievementManager = this.manager;
                    int cloudCount = achievement.getCurrentSteps();

                    // Example: local 5 and cloud 9 raise local progress to 9, and stepDif becomes
                    // 0. Local 12 and cloud 9 leave progress alone and send 3 steps.
                    if (achievementManager.progress[iStatusSlot] < cloudCount) {
                        achievementManager.progress[iStatusSlot] = cloudCount;
                        EvlezoApp.getInstance().getPrefsManager().putString("csh.m_AcM_002", EvlezoTools.joinIntArray(achievementManager.progress));
                        if (achievementManager.statuses[iStatusSlot] == 1) {
                            // The cloud already has at least these steps: drop the pending increment.
                            achievementManager.statuses[iStatusSlot] = 0;
                            EvlezoApp.getInstance().getPrefsManager().putString("csh.m_AcM_001", EvlezoTools.joinIntArray(achievementManager.statuses));
                        }
                    }

                    int stepDif = achievementManager.progress[iStatusSlot] - cloudCount;
                    if (stepDif > 0) {
                        // Uses the client given to the constructor, not the one syncToPlayGames
                        // fetches.
                        achievementsClient.increment(activity.getString(AchievementManager.nameIds[iStatusSlot]), stepDif);
                    }
                }
            }
            // The buffer is released only after the loop has finished reading it.
            task.getResult().get().release();
            // Status changes from the standard branch and from the continue case are persisted
            // only here, before syncToPlayGames reads them.
            EvlezoApp.getInstance().getPrefsManager().putString("csh.m_AcM_001", EvlezoTools.joinIntArray(this.manager.statuses));
            this.manager.syncToPlayGames(this.activity);
        }
    }

    public final AchievementManager manager;
    public final Activity activity;
    public final AchievementsClient achievementsClient;

    public AchievementSyncListener(AchievementManager achievementManager, Activity mainActivity, AchievementsClient achievementsClient) {
        this.manager = achievementManager;
        this.activity = mainActivity;
        this.achievementsClient = achievementsClient;
    }
}
