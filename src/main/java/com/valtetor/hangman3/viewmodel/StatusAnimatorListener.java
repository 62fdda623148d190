package com.valtetor.hangman3.viewmodel;

import android.animation.Animator;

/**
 * Maps the animator lifecycle onto status: 1 on start, and 2 on end or cancel, so a cancelled run
 * still reaches the final value.
 */
public final class StatusAnimatorListener implements Animator.AnimatorListener {
    public final LayoutViewModel viewModel;

    public StatusAnimatorListener(LayoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        viewModel.status.setValue(1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewModel.status.setValue(2);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        viewModel.status.setValue(2);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
