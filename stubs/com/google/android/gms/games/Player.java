// Stand-in for Play Games Services v2 (not served by any registry): the local player.
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();

    String getDisplayName();
}
