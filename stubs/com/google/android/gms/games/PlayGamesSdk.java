// Stand-in for Play Games Services v2 (not served by any registry): see PlayGames for what the stand-in does.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    public static void initialize(Context context) {
        // Automatic sign-in of a returning player, when the setting stub.games.autoSignIn is true.
        if (Boolean.getBoolean("stub.games.autoSignIn")) PlayGames.signedIn = true;
    }
}
