// Stand-in for Google Mobile Ads (not served by any registry): an ad request (its network extras are not read).
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
