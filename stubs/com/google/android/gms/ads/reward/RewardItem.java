// Stand-in for Google Mobile Ads, old API (not served by any registry): the reward of a rewarded video ad.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
