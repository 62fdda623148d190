package com.valtetor.hangman3.viewmodel;

import android.animation.ValueAnimator;

import com.valtetor.hangman3.tools.EvlezoApp;

/**
 * Writes each frame of the score animation into score. Values are parsed from their string
 * form, and failures are only logged.
 */
public final class ScoreUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HangmanViewModel viewModel;

    public ScoreUpdateListener(HangmanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
        try {
            viewModel.score.postValue(Integer.valueOf(updatedAnimation.getAnimatedValue().toString()));
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.vm_PBVM", null);
        }
    }
}
