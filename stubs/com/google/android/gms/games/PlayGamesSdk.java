// Stand-in for Play Games Services v2 (not served by any registry): see PlayGames for what the stand-in does.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    public static void initialize(Context context) {
        // A process starts signed out, or signed in as a returning player when the setting
        // stub.games.autoSignIn is true.
        PlayGames.signedIn = Boolean.getBoolean("stub.games.autoSignIn");
    }
}
