/*
 * Shows a splash description text that arrives as a string resource id.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.library.views.TextView_Evlezo;

public final class LoadDescriptionObserver implements Observer
{
	public final SplashFragment owner;

	@Override
	public void onChanged(Object t)
	{
		//Show error/info message
		((TextView_Evlezo)owner.getView().findViewById(R.id.splash_tvLoadDescription)).setText((Integer)t);
	}

	public LoadDescriptionObserver(SplashFragment owner)
	{
		this.owner = owner;
	}
}
