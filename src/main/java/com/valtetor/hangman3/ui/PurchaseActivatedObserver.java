package com.valtetor.hangman3.ui;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Only the value 4 (purchase activated) is handled; null and all other values are ignored.
 */
public final class PurchaseActivatedObserver implements Observer
{
	public final PlayboardFragment owner;

	@Override
	public void onChanged(Object t)
	{
		Integer value = (Integer)t;
		if(value == null) return;
		if(value == 4)
		{
			try
			{
				//PLAYER HAS PURCHASED - REMOVE ADS PERMANENTLY
				if(com.tapjoy.w.isPro())
				{
					// The banner is hidden and any interstitial is dropped with its state reset to
					// 0, but only when com.tapjoy.w.isPro() is true.
					owner.getView().findViewById(R.id.playboard_fraAdsBannerContainer).setVisibility(View.GONE);
					if(owner.interstitialAd != null)
					{ owner.interstitialAd = null; owner.interstitialState = 0; }
				}

				//RELOAD PLAYBOARD AND SHOW MESSAGE
				owner.gameViewModel.refreshValues(true);
				((MainActivity)owner.getActivity()).showToast(owner.getString(R.string.PU_purchase_ok_activated));
				// The no-argument Handler uses the current thread's looper. Exceptions, such as a
				// missing view, are logged and skip the remaining steps.
				new Handler().postDelayed(new PurchaseDelayRunnable(this),2000);
			}
			catch(Exception ex)  { EvlezoApp.logError(ex,"csh.u_PBF",null); }
		}
	}

	public PurchaseActivatedObserver(PlayboardFragment owner)
	{
		this.owner = owner;
	}
}
