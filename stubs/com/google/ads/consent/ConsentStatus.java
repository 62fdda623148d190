// Stand-in for the old Google Consent SDK (not served by any registry): consent statuses.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
