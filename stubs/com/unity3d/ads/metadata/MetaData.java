// Stand-in for Unity Ads (not served by any registry): metadata (e.g. gdpr.consent) is kept and logged on commit.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
        Log.i("UnityAds", "metadata " + values);
    }
}
