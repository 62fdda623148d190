// Stand-in for Google Mobile Ads, old API (not served by any registry): a load succeeds; show opens and closes the
// ad as for a viewer who watched it to the end.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
