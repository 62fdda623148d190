/*
 * Drives the activity's sync icon from integer status codes. 10 slides the icon in with a running
 * frame animation. 20, 30 and 40 stop that animation, set a success or error image, and post
 * HideSyncIconTask to slide the icon out after 1500 ms. Any other code does nothing.
 */
package com.valtetor.hangman3;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class SyncStatusObserver implements Observer<Integer> {
	public final MainActivity activity;

	public SyncStatusObserver(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onChanged(Integer status){
		boolean okStatus = false;
		switch (status){
			case 10:
				//Show the icon if invisible
				if(activity.syncIcon.getVisibility() != View.VISIBLE){
					activity.syncIcon.setVisibility(View.VISIBLE);
					activity.syncIcon.setImageResource(R.drawable.ani_sync);
					Animation amHome = AnimationUtils.loadAnimation(activity, R.anim.ani_right_in);
					activity.syncIcon.startAnimation(amHome);
					activity.loadingAnimation = (AnimationDrawable)activity.syncIcon.getDrawable();
					activity.loadingAnimation.start();
				}
				break;

			case 20:
				okStatus = true;
				if(activity.syncIcon.getVisibility() == View.VISIBLE){
					activity.syncIcon.setImageResource(R.drawable.ic_sync_ok);
				}
			// Falling through from 20 arrives with okStatus true, which skips the error image; a
			// direct 30 sets the error image. Both paths then set okStatus, so case 40 below does
			// not overwrite the image.
			case 30:
				if(!okStatus && activity.syncIcon.getVisibility() == View.VISIBLE){
					activity.syncIcon.setImageResource(R.drawable.ic_sync_error);
				}
				okStatus = true;
			case 40:
				//Stop current animation
				if(activity.loadingAnimation!=null){
					if(activity.loadingAnimation.isRunning()){
						activity.loadingAnimation.stop();
					}
				}
				// Only a direct 40 reaches here with okStatus false; on a visible icon it shows
				// the error image.
				if(!okStatus && activity.syncIcon.getVisibility() == View.VISIBLE){
					activity.syncIcon.setImageResource(R.drawable.ic_sync_error);
				}
				try {
					new Handler().postDelayed(new HideSyncIconTask(this), 1500L);
				}catch(Exception ex){
					EvlezoApp.logError(ex,"csh.MA",null);
				}
				break;
		}
	}
}
