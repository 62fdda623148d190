package ar.com.evlezo.ahorcado;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Loads one interstitial ad for an activity and tells its listener: onLoaded with the ad ready to
 * show, onClosed when it was shown and closed or could not load, onError when Google Play services
 * are missing (with the error code and this loader's request code, for their error dialog).
 */
public class InterstitialLoader {
    public static final int REQUEST_CODE = 9000;
    private final Activity activity;
    private InterstitialListener listener;

    public interface InterstitialListener {
        void onError(int errorCode, int requestCode);

        void onClosed(int requestCode);

        void onLoaded(InterstitialAd interstitialAd);
    }

    public InterstitialLoader(Activity activity) {
        this.activity = activity;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS) {
            listener.onError(status, REQUEST_CODE);
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.ADMOB_INTERSTITIAL_AD_UNIT_ID));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onLoaded(interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onClosed(REQUEST_CODE);
            }

            @Override
            public void onAdClosed() {
                listener.onClosed(REQUEST_CODE);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
