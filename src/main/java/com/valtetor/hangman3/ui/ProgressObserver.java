/*
 * Animates the splash progress bar toward each new progress value, multiplied by 100 to get
 * drawable levels. It plays the intro sound while the bar is still at level 0.
 */
package com.valtetor.hangman3.ui;

import android.animation.ValueAnimator;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class ProgressObserver implements Observer
{
	public final SplashFragment splash;

	@Override
	public void onChanged(Object t)
	{
		// A null value throws on unboxing inside the try and is only logged.
		Integer value = (Integer)t;
		try
		{
			/* Initialize based on current progress */
			int currentLevel = splash.progressDrawable.getLevel();

			/* play sfx */
			if(currentLevel == 0) EvlezoApp.getInstance().getSoundPlayer().playSound(R.raw.sfx_intro);
			// Only forward moves are animated. For example, at level 3000 a value of 50 animates
			// from 3000 to 5000 over 500 ms, while a value of 20 does nothing.
			if(value * 100 > currentLevel)
			{
				/* Create and start a value animator to show progress animation */
				ValueAnimator animator = new ValueAnimator();
				animator.setObjectValues(currentLevel,value * 100);
				animator.setDuration(500);
				animator.addUpdateListener(new LevelAnimationListener(this));
				animator.start();
			}
		}
		catch(Exception ex) { EvlezoApp.logError(ex,"csh.u_SF",null); }
	}

	public ProgressObserver(SplashFragment splash)
	{
		this.splash = splash;
	}
}
