/*
 * Shows a five-star rating dialog. The star click listener writes the chosen star to preferences
 * and calls updateStars. updateStars, animateStars and rewardHighRating all read the rating from
 * RatingViewModel.getPreferredRating(). updateStars draws filled and empty stars and enables the
 * rate button only for a rating above 0. animateStars plays a scale-up animation one star at a
 * time, with each animation's end moving currentStar on. rewardHighRating adds hints of types 1, 2
 * and 3 for a rating of 4 or 5.
 */
package com.valtetor.hangman3.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.hangman3.viewmodel.RatingViewModel;
import com.tapjoy.w;

import java.util.Objects;

public class RateDialogFragment extends BaseDialogFragment {

    public static final int DEFAULT_VALUE = 0;
    /**
     * 1-based index of the star being animated. animateStars resets it to 1, and the animation end
     * callback raises it, never past 5.
     */
    public int currentStar = 1;

    public RatingViewModel rateViewModel;

    public View.OnClickListener starClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EvlezoApp.getInstance().getSoundPlayer().playClickSound();
            try {
                // The star number is the last character of the tag
                int star = Integer.valueOf(v.getTag().toString().substring(10, 11));
                // A non-digit at that position throws NumberFormatException, which is logged.
                // Digits 0 and 6 to 9 are ignored, so this path only stores values 1 to 5.
                if (star >= 1 && star <= 5) {
                    EvlezoApp.getInstance().getPrefsManager().putInt("csh.vm_RVM_002", star);
                    updateStars(RateDialogFragment.this);
                }
            } catch (NumberFormatException e) {
                EvlezoApp.logError(e, "csh.u_RD", null);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LanguageManager.applyLocale(getActivity());
        // A stray tap outside the dialog does not close it.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_rate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to this fragment. Observing with the view lifecycle owner stops
        // updates once the fragment's view is destroyed.
        rateViewModel = new ViewModelProvider(this).get(RatingViewModel.class);
        rateViewModel.rating.observe(this.getViewLifecycleOwner(), new RateStateObserver(this));

        getView().findViewById(R.id.dialogRate_ivStar1).setOnClickListener(starClickListener);
        getView().findViewById(R.id.dialogRate_ivStar2).setOnClickListener(starClickListener);
        getView().findViewById(R.id.dialogRate_ivStar3).setOnClickListener(starClickListener);
        getView().findViewById(R.id.dialogRate_ivStar4).setOnClickListener(starClickListener);
        getView().findViewById(R.id.dialogRate_ivStar5).setOnClickListener(starClickListener);
        getView().findViewById(R.id.dialogRate_tvBtnRate).setOnClickListener(new RateNowClickListener(this));
        getView().findViewById(R.id.dialogRate_tvBtnNo).setOnClickListener(new CloseRateClickListener(this));
        getView().findViewById(R.id.dialogRate_tvBtnYes).setOnClickListener(new OpenStoreClickListener(this));
        getView().findViewById(R.id.dialogRate_tvBtnOk).setOnClickListener(new DismissClickListener(this));
    }

    public static void rewardHighRating(RateDialogFragment rateDialog) {
        Objects.requireNonNull(rateDialog);
        int rating = RatingViewModel.getPreferredRating();
        // Only ratings 4 and 5 give a reward, and the rating itself is passed as the second
        // argument. For example, rating 5 passes 5 for each of types 1, 2 and 3, and rating 3 adds
        // nothing.
        if (rating == 4 || rating == 5) {
            w.addHints(1, rating);
            w.addHints(2, rating);
            w.addHints(3, rating);
        }
    }

    public final void animateStars(boolean reset) {
        // Reset stars
        if (reset) {
            // A reset hides every animated star image and restarts at star 1. A failure on one
            // star is logged and the loop moves on to the next.
            currentStar = 1;
            for (int i = 1; i <= 5; i++) {
                try {
                    getView().findViewWithTag("csh.u_RD_p" + i).setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    EvlezoApp.logError(e, "csh.u_RD (_p" + i + ")", null);
                }
            }
        }
        if (currentStar >= 1 && currentStar <= 5) {
            try {
                ImageView iv = (ImageView) getView().findViewWithTag("csh.u_RD_p" + currentStar);
                // A star animates only up to the stored rating. With rating 3, stars 1 to 3 play;
                // star 4 starts no animation, so no end callback runs and the chain stops.
                boolean animateStar = currentStar <= RatingViewModel.getPreferredRating();
                if (iv != null && animateStar) {
                    Animation ani = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_scale_up);
                    ani.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Chaining from onAnimationEnd plays the stars one after another, and
                            // the bound of 5 ends the chain.
                            if (currentStar < 5) {
                                currentStar++;
                                animateStars(false);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    iv.setVisibility(View.VISIBLE);
                    iv.startAnimation(ani);
                }
            } catch (Resources.NotFoundException e) {
                EvlezoApp.logError(e, "csh.u_RD", null);
            }
        }
    }

    public static void updateStars(RateDialogFragment rateDialog) {
        Objects.requireNonNull(rateDialog);
        int rating = RatingViewModel.getPreferredRating();
        // The rate button is enabled once a rating above 0 is stored.
        if (rating > 0) {
            rateDialog.getView().findViewById(R.id.dialogRate_tvBtnRate).setEnabled(true);
        } else {
            rateDialog.getView().findViewById(R.id.dialogRate_tvBtnRate).setEnabled(false);
        }
        for (int i = 1; i <= 5; i++) {
            try {
                if (i <= rating) {
                    ((ImageView) rateDialog.getView().findViewWithTag("csh.u_RD_s" + i)).setImageResource(R.drawable.ic_star_filled);
                } else {
                    ((ImageView) rateDialog.getView().findViewWithTag("csh.u_RD_s" + i)).setImageResource(R.drawable.ic_star_empty);
                }
            } catch (Exception e) {
                // The first failing star ends the loop, leaving later star images as they were.
                EvlezoApp.logError(e, "csh.u_RD", null);
                break;
            }
        }
    }
}
