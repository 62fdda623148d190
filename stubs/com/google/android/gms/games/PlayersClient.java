// Stand-in for Play Games Services v2 (not served by any registry): gives the signed-in local player.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public interface PlayersClient {
    Task<Player> getCurrentPlayer();
}
