package com.valtetor.hangman3.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.SplashViewModel;
import com.valtetor.library.EvlezoTools;

import java.util.Random;

/**
 * Splash screen that shows a progress bar and a random hint while the view model loads, then lets
 * LoadStateObserver decide what happens next.
 */
public class SplashFragment extends Fragment
{
	//VARIABLES
	public ClipDrawable progressDrawable;
	public View companyLogoView;
	public SplashViewModel viewModel;

	public SplashCallback callback;

	//FRAGMENT METHODS
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		try
		{
			// Any host other than MainActivity fails this cast; the error is logged and callback
			// stays null, so LoadStateObserver then neither continues nor restarts.
			callback = (MainActivity)context;
		}
		catch(Exception ex)
		{
			EvlezoApp.logError(ex,"csh.u_SF",null);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//Apply application language (from user preference)
		LanguageManager.applyLocale(getActivity());

		//Inflate fragment layout
		return inflater.inflate(R.layout.fragment_splash,container,false);
	}
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		/* Clear bitmap in fragment layout */
		try { EvlezoTools.recycleView(getView().findViewById(R.id.splash_rootView)); }
		catch(Exception ex) { }
		finally { System.gc(); }
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		/* Backgrounds */
		try
		{
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			View rootView = view.findViewById(R.id.splash_rootView);
			// The background is decoded at screen size; on OutOfMemoryError the root view's
			// background is left unchanged.
			rootView.setBackground(new BitmapDrawable(getResources(),EvlezoTools.decodeSplashBackground(getResources(),metrics.widthPixels,metrics.heightPixels)));
		}
		catch(OutOfMemoryError err) { EvlezoApp.logError(err,"csh.u_SF",null); }

		/* Get views to animate */
		companyLogoView = view.findViewById(R.id.splash_ivCompanyLogo);
		// The progress image must hold a ClipDrawable; ProgressObserver drives its level from 0 up
		// to 10000.
		progressDrawable = (ClipDrawable)((ImageView)getView().findViewById(R.id.splash_ivProgressBar)).getDrawable();

		/* Setup ViewModel */
		viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
		viewModel.progressLiveData.observe(getViewLifecycleOwner(),new ProgressObserver(this));
		viewModel.errorLiveData.observe(getViewLifecycleOwner(),new LoadDescriptionObserver(this));
		viewModel.resultLiveData.observe(getViewLifecycleOwner(),new LoadStateObserver(this));

		//Trigger loading when everything is ready
		getView().findViewById(R.id.splash_rootView).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			// Runs once: the listener removes itself first, so later draw passes never restart
			// loading.
			public boolean onPreDraw()
			{
				//Remove listener
				getView().findViewById(R.id.splash_rootView).getViewTreeObserver().removeOnPreDrawListener(this);

				//If we haven't started, assume we need to show the animation
				boolean showAnimation = !viewModel.started;

				/* if view model has not started,
				 * - prepare hint text
				 * - execute loading task start loading
				 */
				if(showAnimation)
				{
					// The flag lives in the view model, so a recreated view with the same view
					// model skips both the hint and the animation.
					viewModel.started = true;
					int total = Integer.parseInt(viewModel.getApplication().getString(R.string.splash_hintTotal));
					// nextInt(total) + 1 gives 1..total, e.g. 1..5 for a total of 5; parseInt
					// throws if the resource text is not a number.
					int hintNumber = new Random().nextInt(total) + 1;

					// When com.tapjoy.w.isPro() is true, hint 1 is replaced by hint 2.
					if(hintNumber == 1 && com.tapjoy.w.isPro()) { hintNumber++; }
					// Builds a name such as "splash_hint3", resolves it to a string resource id,
					// and posts that id for LoadDescriptionObserver to show.
					viewModel.errorLiveData.setValue(viewModel.getApplication().getResources().getIdentifier(new StringBuilder("splash_hint").append(String.valueOf(hintNumber)).toString(),"string",EvlezoApp.getInstance().getAppPackageName()));
					viewModel.new LoadTask().execute();
				}

				/* if show animation has been required, then
				 * - hide company logo
				 * - start show logo animation
				 * - make logo visible
				 * SHOW ANIMATION IS CALLED ONCE (FIRST RUN)
				 */
				if(showAnimation)
				{
					try
					{
						// The logo is hidden before the fade starts; finally makes it visible even
						// if loading the animation fails.
						companyLogoView.setVisibility(View.INVISIBLE);
						Animation aniFadeIn = AnimationUtils.loadAnimation(getActivity(),R.anim.ani_fade_in);
						companyLogoView.startAnimation(aniFadeIn);
					}
					catch(Exception ex) { EvlezoApp.logError(ex,"csh.u_SF",null); }
					finally { companyLogoView.setVisibility(View.VISIBLE); }
				}

				//Skip the current drawing pass
				return false;
			}
		});
	}

	/**
	 * Marker type only; the host is cast to MainActivity when used.
	 */
	public interface SplashCallback {}
}
