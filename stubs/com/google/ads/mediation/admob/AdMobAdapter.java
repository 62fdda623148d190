// Stand-in for Google Mobile Ads (not served by any registry): the AdMob adapter class that keys network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
