/*
 * Shows a promotion dialog for another game chosen by the "gameID" argument. MiniGameSelector
 * supplies the title, the keys for header and footer strings and the store package. Three
 * screenshots load into fixed slots through Glide. Each slot moves between a loading spinner and
 * retry controls, driven by loadScreenshot and the Glide listener, and each slot's views are told
 * apart by a numeric tag. The download button opens the store page with campaign parameters, falls
 * back to a browser, then logs an event and dismisses. Creating the view also logs a shown event
 * and saves the campaign as unavailable in preferences.
 */
package com.valtetor.hangman3.ui.legacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.evlezo.ahorcado.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.valtetor.hangman3.data.MiniGameSelector;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.library.EvlezoTools;
import com.valtetor.library.views.TextView_Evlezo;

public class DownloadGameDialog extends BaseDialogFragment
{
	/**
	 * Screenshot slots are numbered START_INDEX+1 through START_INDEX+3, so with 0 they are 1, 2
	 * and 3, matching the cases in loadScreenshot.
	 */
	public static final int START_INDEX = 0;

	/**
	 * Campaign medium from the arguments, "na" when absent; it is passed into the store URL
	 * parameters.
	 */
	public String campaignMedium;


	public MiniGameSelector campaignData;

	/**
	 * One listener serves all three retry buttons and reads the slot number from the clicked
	 * view's tag, so each retry button must carry a tag that parses as 1, 2 or 3.
	 */
	public View.OnClickListener retryListener = new View.OnClickListener() {
		public void onClick(View v)
		{
			EvlezoApp.getInstance().getSoundPlayer().playClickSound();

			loadScreenshot(Integer.valueOf(v.getTag().toString()));
		}
	};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.dialog_download_game, container, false);
    }

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);


		// Requires arguments holding "gameID"; gameIndex from this selector drives the title, the
		// string keys, the screenshot folder and the unavailable bookkeeping below.
		campaignData = new MiniGameSelector(getActivity(), getArguments().getInt("gameID"));

		campaignMedium = getArguments().getString("campaignMedium", "na");

		((TextView_Evlezo)getView().findViewById(R.id.dmg_tvTitle)).setText(campaignData.gameTitle(campaignData.gameIndex));

		//Texts are looked up by game key; a missing header stays empty, a missing footer uses the generic one
		TextView headerView = (TextView_Evlezo)getView().findViewById(R.id.dmg_tvHeader);
		// getIdentifier returns 0 when no "MG_<name>Desc" string exists, and getString(0) then
		// throws, which the catch turns into the empty default.
		String headerText = "";
		try {
			Context context = campaignData.context;
			headerText = context.getString(context.getResources().getIdentifier("MG_" + MiniGameSelector.GAME_NAMES[campaignData.gameIndex] + "Desc", "string", EvlezoApp.getInstance().getAppPackageName()));
		} catch (Exception e) {}
		headerView.setText(headerText);

		TextView footerView = (TextView_Evlezo)getView().findViewById(R.id.dmg_tvFooter);
		String footerText;
		try {
			Context context = campaignData.context;
			footerText = context.getString(context.getResources().getIdentifier("MG_" + MiniGameSelector.GAME_NAMES[campaignData.gameIndex] + "Footer", "string", EvlezoApp.getInstance().getAppPackageName()));
		} catch (Exception e) {
			footerText = campaignData.context.getString(R.string.MG_footer);
		}
		footerView.setText(footerText);

		// Runs for slots 1, 2 and 3, and each call shows that slot's spinner and starts its
		// request.
		for(int i=START_INDEX+1; i<=START_INDEX+3; i++)
			loadScreenshot(i);


		getView().findViewById(R.id.dmg_btnRetry1).setOnClickListener(retryListener);
		getView().findViewById(R.id.dmg_btnRetry2).setOnClickListener(retryListener);
		getView().findViewById(R.id.dmg_btnRetry3).setOnClickListener(retryListener);

		getView().findViewById(R.id.dmg_btnClose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				EvlezoApp.getInstance().getSoundPlayer().playClickSound();

				DownloadGameDialog.this.dismiss();
			}
		});

		getView().findViewById(R.id.dmg_tvBtnDownload).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				EvlezoApp.getInstance().getSoundPlayer().playClickSound();

				// Set only after the store-app launch returns without throwing, so the browser
				// path below runs only when that attempt failed.
				boolean googlePlayLaunched = false;

				//Determine language version for URL
				String langSuffix = "na";
				try {
					langSuffix = LanguageManager.getSavedLanguage();
				} catch (Exception exGoogle) {EvlezoApp.logError(exGoogle, "csh.ul_DGD", null);}

				// Stays empty if building the URL throws, which sends the fallback below to the
				// developer page instead.
				String googlePlayPageWithParams = "";

				//First try to redirect to Google Play app
				try {

					//Add params to Google Play url
					googlePlayPageWithParams = getString(R.string.MG_googlePlay_URI, getString(campaignData.packageResId(campaignData.gameIndex)), "sdx_" + getString(R.string.MG_source), campaignMedium, getString(R.string.MG_source) + "_" + langSuffix);

					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse(googlePlayPageWithParams));
					// Restricting the intent to the store package makes startActivity throw when
					// that app is missing, which moves control to the browser fallback.
					marketIntent.setPackage("com.android.vending");
					DownloadGameDialog.this.startActivity(marketIntent);

					googlePlayLaunched = true;
				} catch (Exception e2) {
					//if that fails try to open browser and load the url.
				}

				if(!googlePlayLaunched) {
					try {
						// With a built URL the same address opens in any handler; only when URL
						// building failed does the generic developer page open.
						if (googlePlayPageWithParams != null && googlePlayPageWithParams.length() > 0) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayPageWithParams));
							DownloadGameDialog.this.startActivity(browserIntent);
						} else {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(getString(R.string.URL_GOOGLE_PLAY_DEVELOPER_PAGE)));
							DownloadGameDialog.this.startActivity(browserIntent);
						}
					} catch (Exception e) {
						EvlezoApp.logError(e, googlePlayPageWithParams, null);
					}
				}

				// The store event is logged and the dialog closed whether or not a launch
				// succeeded.
				com.facebook.internal.security.Analytics.logEvent("ownads_g" + campaignData.twoDigitIndex() + "_store");
				DownloadGameDialog.this.dismiss();
			}
		});


		// Logged each time the view is created, so recreating the dialog logs another shown event.
		com.facebook.internal.security.Analytics.logEvent("ownads_g" + campaignData.twoDigitIndex() + "_shown");

		//Mark this campaign as shown
		for (int i = 0; i < 4; i++) {
			// Only the first four PACKAGE_NAME_IDS entries are checked, and unavailable is indexed
			// in step with them. If gameIndex matches none of them, nothing is saved.
			if (MiniGameSelector.PACKAGE_NAME_IDS[i] == campaignData.gameIndex) {
				campaignData.unavailable[i] = 1;
				// Saves the whole unavailable array, clears sp_mg002 and stamps sp_mg003 with the
				// current time.
				EvlezoApp.getInstance().getPrefsManager().putString("sp_mg001", EvlezoTools.joinIntArray(campaignData.unavailable));
				EvlezoApp.getInstance().getPrefsManager().remove("sp_mg002");
				EvlezoApp.getInstance().getPrefsManager().putLong("sp_mg003", System.currentTimeMillis());
				// Stops at the first matching entry, so only one slot is marked and saved per
				// showing.
				break;
			}
		}
	}

	/**
	 * Shows the slot's spinner, hides its retry controls, then requests the image. index must be 1
	 * to 3; other values are logged and ignored.
	 */
	public void loadScreenshot(int index)
	{
		try
		{
			int imgResourceId;
			// Picks the image view for the slot and resets its controls to the loading state
			// before the request starts.
			switch(index)
			{
				case 1:
					imgResourceId = R.id.dmg_ivScreenshot1;
					getView().findViewById(R.id.dmg_pbLoading1).setVisibility(View.VISIBLE);
					getView().findViewById(R.id.dmg_tvRetry1).setVisibility(View.GONE);
					getView().findViewById(R.id.dmg_btnRetry1).setVisibility(View.GONE);
					break;
				case 2:
					imgResourceId = R.id.dmg_ivScreenshot2;
					getView().findViewById(R.id.dmg_pbLoading2).setVisibility(View.VISIBLE);
					getView().findViewById(R.id.dmg_tvRetry2).setVisibility(View.GONE);
					getView().findViewById(R.id.dmg_btnRetry2).setVisibility(View.GONE);
					break;
				case 3:
					imgResourceId = R.id.dmg_ivScreenshot3;
					getView().findViewById(R.id.dmg_pbLoading3).setVisibility(View.VISIBLE);
					getView().findViewById(R.id.dmg_tvRetry3).setVisibility(View.GONE);
					getView().findViewById(R.id.dmg_btnRetry3).setVisibility(View.GONE);
					break;
				default:
					EvlezoApp.logError(new IndexOutOfBoundsException("Index: " + String.valueOf(index)), "csh.ul_DGD", null);
					return;
			}

			// For saved language "EN" and index 2, the file part is "en_screenshot_02.png". The
			// fixed "0" yields two digits only for single-digit indexes.
			String screenshotFileName = String.format(getString(R.string.URL_RESOURCES_IMAGES), campaignData.twoDigitIndex(), LanguageManager.getSavedLanguage().toLowerCase()+"_screenshot_0"+String.valueOf(index)+".png");

			// The listener below only toggles the slot's controls; both callbacks return false, so
			// Glide still applies its normal result to the image view.
			RequestBuilder<Drawable> screenshotRequest = com.bumptech.glide.GameSettings.glideWith(this).asDrawable().load(screenshotFileName);
			screenshotRequest.listener(new RequestListener<Drawable>()
			{
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> gTarget, boolean isFirstResource)
				{
					try
					{
						e.getMessage();
						ImageViewTarget<?> target = (ImageViewTarget<?>) gTarget;
						ImageView img = target.getView();
						int imgTag = Integer.valueOf(img.getTag().toString());
						if(DownloadGameDialog.this.getView()!=null) {
							switch (imgTag)
							{
								case 1:
									getView().findViewById(R.id.dmg_pbLoading1).setVisibility(View.GONE);
									getView().findViewById(R.id.dmg_tvRetry1).setVisibility(View.VISIBLE);
									getView().findViewById(R.id.dmg_btnRetry1).setVisibility(View.VISIBLE);
									break;
								case 2:
									getView().findViewById(R.id.dmg_pbLoading2).setVisibility(View.GONE);
									getView().findViewById(R.id.dmg_tvRetry2).setVisibility(View.VISIBLE);
									getView().findViewById(R.id.dmg_btnRetry2).setVisibility(View.VISIBLE);
									break;
								case 3:
									getView().findViewById(R.id.dmg_pbLoading3).setVisibility(View.GONE);
									getView().findViewById(R.id.dmg_tvRetry3).setVisibility(View.VISIBLE);
									getView().findViewById(R.id.dmg_btnRetry3).setVisibility(View.VISIBLE);
									break;
							}
						}
					}catch(Exception e2){}
					return false;
				}
				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> gTarget, DataSource dataSource, boolean isFirstResource)
				{
					try
					{
							ImageViewTarget<?> target = (ImageViewTarget<?>) gTarget;
							ImageView img = target.getView();
							int imgTag = Integer.valueOf(img.getTag().toString());
							if(DownloadGameDialog.this.getView()!=null) {
								switch (imgTag) {
									case 1:
										DownloadGameDialog.this.getView().findViewById(R.id.dmg_pbLoading1).setVisibility(View.GONE);
										break;
									case 2:
										DownloadGameDialog.this.getView().findViewById(R.id.dmg_pbLoading2).setVisibility(View.GONE);
										break;
									case 3:
										DownloadGameDialog.this.getView().findViewById(R.id.dmg_pbLoading3).setVisibility(View.GONE);
										break;
								}
							}

					}
					catch(Exception e)
					{
					}
					return false;
				}
			}).into((ImageView)getView().findViewById(imgResourceId));
		}catch(Exception e) {
			EvlezoApp.logError(e, "Failed glide", null);

		}
	}
}
