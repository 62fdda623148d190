package com.valtetor.hangman3.viewmodel;

import android.animation.ValueAnimator;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Feeds each animated frame into coins. The value is parsed from its string form, so a
 * non-integer value throws and is only logged.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LayoutViewModel viewModel;

    public ValueUpdateListener(LayoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
        try {
            viewModel.coins.postValue(Integer.valueOf(updatedAnimation.getAnimatedValue().toString()));
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.vm_DMVM", null);
        }
    }
}
