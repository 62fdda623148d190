package ar.com.evlezo.ahorcado;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Loads one interstitial for an activity. Without usable Play services the listener gets the error
 * to resolve instead of a load.
 */
public class InterstitialLoader {

	/** Request code of the Play services resolution dialog. */
	public static final int REQUEST_SERVICES = 9000;

	public interface InterstitialListener {
		void onServicesError(int errorCode, int requestCode);
		void onAdFailedToLoad(int errorCode);
		void onAdLoaded(InterstitialAd interstitialAd);
	}

	private final Activity activity;
	private InterstitialListener listener;

	public InterstitialLoader(Activity activity) {
		this.activity = activity;
	}

	public void setListener(InterstitialListener listener) {
		this.listener = listener;
	}

	public void load() {
		GoogleApiAvailability api = GoogleApiAvailability.getInstance();
		int status = api.isGooglePlayServicesAvailable(activity);
		if (status != ConnectionResult.SUCCESS) {
			// Only an error the user can resolve is offered; any other one is a failed load.
			if (api.isUserResolvableError(status)) {
				if (listener != null) listener.onServicesError(status, REQUEST_SERVICES);
			} else if (listener != null) {
				listener.onAdFailedToLoad(status);
			}
			return;
		}
		final InterstitialAd interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(activity.getString(R.string.ADMOB_INTERSTITIAL_AD_UNIT_ID));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (listener != null) listener.onAdLoaded(interstitialAd);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				if (listener != null) listener.onAdFailedToLoad(error.getCode());
			}
		});
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
