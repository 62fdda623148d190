package ar.com.evlezo.ahorcado;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The banner's slot in AdsManager shows while an ad is loaded and closes when none could be.
 */
public class AdsListener extends AdListener {
	private final AdsManager fragment;

	public AdsListener(AdsManager fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAdLoaded() {
		if (fragment.fragmentView != null) {
			fragment.fragmentView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAdFailedToLoad(LoadAdError error) {
		if (fragment.fragmentView != null) {
			fragment.fragmentView.setVisibility(View.GONE);
		}
	}
}
