// Stand-in for Play Games Services v2 (not served by any registry): achievements kept in memory (see PlayGames).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

public interface AchievementsClient {
    void unlock(String id);

    void increment(String id, int numSteps);

    Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload);

    Task<Intent> getAchievementsIntent();
}
