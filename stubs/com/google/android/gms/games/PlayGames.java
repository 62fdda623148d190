// Stand-in for Play Games Services v2 (not served by any registry): one local player signs in (id and name from
// the settings stub.games.playerId / stub.games.playerName); achievements are kept in memory for the process.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayGames {
    static volatile boolean signedIn;
    private static final Map<String, LocalAchievement> achievements = new LinkedHashMap<>();

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient() {
            @Override
            public Task<AuthenticationResult> isAuthenticated() {
                return Tasks.forResult(new AuthenticationResult(signedIn));
            }

            @Override
            public Task<AuthenticationResult> signIn() {
                // Succeeds at once with no sign-in screen and no way to fail, unlike the real
                // client.
                signedIn = true;
                return isAuthenticated();
            }
        };
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient() {
            @Override
            public Task<Player> getCurrentPlayer() {
                if (!signedIn) return signInRequired();
                final String id = System.getProperty("stub.games.playerId", "g01234567890123456789");
                final String name = System.getProperty("stub.games.playerName", "Local Player");
                return Tasks.forResult((Player) new Player() {
                    @Override
                    public String getPlayerId() {
                        return id;
                    }

                    @Override
                    public String getDisplayName() {
                        return name;
                    }
                });
            }
        };
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient() {
            @Override
            public void unlock(String id) {
                // Any id is accepted and gets an entry on first use; the real service knows only
                // the game's configured achievements.
                if (signedIn) achievement(id, Achievement.TYPE_STANDARD).state = Achievement.STATE_UNLOCKED;
            }

            @Override
            public void increment(String id, int numSteps) {
                // Steps only add up with no total, so an incremental achievement never unlocks
                // here, unlike the real service.
                if (signedIn) achievement(id, Achievement.TYPE_INCREMENTAL).steps += numSteps;
            }

            @Override
            public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
                if (!signedIn) return signInRequired();
                synchronized (achievements) {
                    // Lists only achievements touched in this process, where the real load lists
                    // every achievement of the game; forceReload is ignored.
                    return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(new ArrayList<Achievement>(achievements.values())), false));
                }
            }

            @Override
            public Task<Intent> getAchievementsIntent() {
                if (!signedIn) return signInRequired();
                return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").setPackage("com.google.android.play.games"));
            }
        };
    }

    private static <T> Task<T> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    private static LocalAchievement achievement(String id, int type) {
        synchronized (achievements) {
            LocalAchievement a = achievements.get(id);
            if (a == null) achievements.put(id, a = new LocalAchievement(id, type));
            return a;
        }
    }

    private static final class LocalAchievement implements Achievement {
        final String id;
        final int type;
        int state = STATE_REVEALED;
        int steps;

        LocalAchievement(String id, int type) {
            this.id = id;
            this.type = type;
        }

        @Override
        public String getAchievementId() {
            return id;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public int getCurrentSteps() {
            return steps;
        }
    }
}
