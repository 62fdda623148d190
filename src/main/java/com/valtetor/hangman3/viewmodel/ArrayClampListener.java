package com.valtetor.hangman3.viewmodel;

import android.animation.ValueAnimator;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Writes the current animated value into all three slots of viewModel.hintCounts, capping each
 * slot at viewModel.hintCap.
 */
public final class ArrayClampListener implements ValueAnimator.AnimatorUpdateListener {
    public final LayoutViewModel viewModel;

    public ArrayClampListener(LayoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
        try {
            Integer[] intArr = viewModel.hintCounts.getValue();
            intArr[0] = Integer.valueOf(updatedAnimation.getAnimatedValue().toString());
            intArr[1] = Integer.valueOf(updatedAnimation.getAnimatedValue().toString());
            intArr[2] = Integer.valueOf(updatedAnimation.getAnimatedValue().toString());
            // Each slot is capped separately; with hintCap 50, an animated value of 72 is stored as
            // 50 and 30 stays 30.
            if (intArr[0] > viewModel.hintCap) {
                intArr[0] = viewModel.hintCap;
            }
            if (intArr[1] > viewModel.hintCap) {
                intArr[1] = viewModel.hintCap;
            }
            if (intArr[2] > viewModel.hintCap) {
                intArr[2] = viewModel.hintCap;
            }
            viewModel.hintCounts.postValue(intArr);
        } catch (Exception e) {
            // A failed parse or a missing array is logged here and that frame is dropped.
            EvlezoApp.logError(e, "csh.vm_DMVM", null);
        }
    }
}
