package com.facebook;

/**
 * Applies the player's ads consent to the Facebook SDK: the consent dialogs and the UMP form pass
 * true on accept and false on decline. Only the old version's screens start the SDK; until it is
 * started there is nothing to set.
 */
public final class FacebookConsent {
    private FacebookConsent() {
    }

    /** Whether the Facebook SDK may log app events automatically. */
    public static void setAutoLogAppEvents(boolean consent) {
        if (FacebookSdk.isInitialized()) FacebookSdk.setAutoLogAppEventsEnabled(consent);
    }

    /** Whether the Facebook SDK may collect the advertiser id. */
    public static void setAdvertiserIdCollection(boolean consent) {
        if (FacebookSdk.isInitialized()) FacebookSdk.setAdvertiserIDCollectionEnabled(consent);
    }
}
