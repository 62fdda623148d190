/*
 * Slides the activity's sync icon out with the ani_right_out animation and hides it once the
 * animation ends. SyncStatusObserver posts this task with a 1500 ms delay after a sync finishes.
 */
package com.valtetor.hangman3;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ar.com.evlezo.ahorcado.R;

public final class HideSyncIconTask implements Runnable{
    public final SyncStatusObserver observer;
    public HideSyncIconTask(SyncStatusObserver observer){
        this.observer = observer;
    }

    @Override
    public final void run(){
        Animation amAway = AnimationUtils.loadAnimation(observer.activity,R.anim.ani_right_out);
        amAway.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                ImageView syncIcon = observer.activity.syncIcon;
                // The field is read again when the animation ends, not captured beforehand.
                // Setting GONE rather than INVISIBLE also frees the icon's layout space.
                if(syncIcon!=null) {
                    syncIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        observer.activity.syncIcon.startAnimation(amAway);
    }
}
