/*
 * Copies each animated value into the splash progress drawable's level.
 */
package com.valtetor.hangman3.ui;

import android.animation.ValueAnimator;

public final class LevelAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
	public final ProgressObserver owner;

	@Override
	public void onAnimationUpdate(ValueAnimator animation)
	{
		// The value is read back through its string form. For example, 4200 sets level 4200 of the
		// ClipDrawable's 0–10000 range.
		owner.splash.progressDrawable.setLevel(Integer.valueOf(animation.getAnimatedValue().toString()));
	}

	public LevelAnimationListener(ProgressObserver owner)
	{
		this.owner = owner;
	}
}
