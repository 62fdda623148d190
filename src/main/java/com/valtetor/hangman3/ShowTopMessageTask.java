/*
 * Shows a colored text message in the activity's top message view. The message fades in with
 * ani_top_in, stays for 2500 ms after the fade-in ends, then fades out with ani_top_out and is set
 * GONE. Both the show and the delayed hide first check that the activity is neither paused nor
 * finishing, and failures are logged instead of propagating.
 */
package com.valtetor.hangman3;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class ShowTopMessageTask implements Runnable{
    public final MainActivity activity;
    public final String text;
    public final int color;

    public ShowTopMessageTask(MainActivity activity,String text,int color){
        this.activity = activity;
        this.text = text;
        this.color = color;
    }

    @Override
    public final void run() {
        try {
            // Null or empty text, a paused activity or a finishing activity makes the whole task
            // do nothing.
            if (text != null && text.length() > 0 && !activity.paused && !activity.isFinishing()) {
                if(activity.wsMessageView!=null) {
                    activity.wsMessageView.setText(text);
                    activity.wsMessageView.setTextColor(color);
                    final Animation myFadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.ani_top_in);
                    myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            try {
                                // Visibility is set when the fade-in starts, so a view left GONE
                                // by an earlier message becomes visible together with its
                                // animation.
                                activity.wsMessageView.setVisibility(View.VISIBLE);
                            } catch (Exception ex) {
                                EvlezoApp.logError(ex, "csh.MA", null);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                //Hide the message after it has been shown for a while
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!activity.paused && !activity.isFinishing()) {
                                            // If the view is no longer visible, nothing is
                                            // animated, so a view already set GONE is not faded
                                            // out again.
                                            if (activity.wsMessageView != null && activity.wsMessageView.getVisibility() == View.VISIBLE) {
                                                final Animation myFadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.ani_top_out);
                                                myFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                                                    @Override
                                                    public void onAnimationStart(Animation animation) {
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animation animation) {
                                                        try {
                                                            activity.wsMessageView.setVisibility(View.GONE);
                                                        } catch (Exception ex) {
                                                            EvlezoApp.logError(ex, "csh.MA", null);
                                                        }
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animation animation) {
                                                    }
                                                });
                                                activity.wsMessageView.startAnimation(myFadeOutAnimation);
                                            }
                                        }
                                    }
                                }, 2500L);
                            } catch (Exception ex) {
                                EvlezoApp.logError(ex, "csh.MA", null);
                                // If scheduling the hide fails, the message is hidden at once
                                // instead of staying on screen.
                                try {
                                    activity.wsMessageView.setVisibility(View.GONE);
                                } catch (Exception ex2) {
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // The text and color are already set at this point, so they appear together
                    // with the fade-in.
                    activity.wsMessageView.startAnimation(myFadeInAnimation);
                }

            }
        }catch (Exception e){
            EvlezoApp.logError(e,"csh.MA",null);
        }
    }
}
