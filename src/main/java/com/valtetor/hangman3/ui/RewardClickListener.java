package com.valtetor.hangman3.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.viewmodel.ArrayClampListener;
import com.valtetor.hangman3.viewmodel.LayoutViewModel;
import com.valtetor.hangman3.viewmodel.StatusAnimatorListener;
import com.valtetor.hangman3.viewmodel.ValueUpdateListener;

public final class RewardClickListener implements View.OnClickListener
{
    public final DataMigrationButtonObserver owner;

    public RewardClickListener(DataMigrationButtonObserver caller)
    {
        owner = caller;
    }

    @Override
    public void onClick(View button)
    {
        // Award the same number of each hint type, based on the current progress values

        EvlezoApp.getInstance().getSoundPlayer().playClickSound();

        // Example: score 30,000 with coins 3,000 gives 20. With coins 7,000
        // it fails that tier and gives 30. Each tier needs both bounds.
        LayoutViewModel viewModel = owner.fragment.viewModel;
        int total;
        if (viewModel.score.getValue() < 10_000)
            total = 10;
        else if ((viewModel.score.getValue() < 50_000) && (viewModel.coins.getValue() < 5_000))
            total = 20;
        else if ((viewModel.score.getValue() < 100_000) && (viewModel.coins.getValue() < 10_000))
            total = 30;
        else if ((viewModel.score.getValue() < 1_000_000) && (viewModel.coins.getValue() < 100_000))
            total = 45;
        else
            total = 50;

        // Read before the animation starts, so it is the starting value.
        int minIndex = viewModel.hintCounts.getValue()[0];

        // The same total is passed for 1, 2 and 3.
        com.tapjoy.w.addHints(1, total);
        com.tapjoy.w.addHints(2, total);
        com.tapjoy.w.addHints(3, total);

        int[] counters = EvlezoApp.getInstance().counters;
        counters[0] = 0;
        counters[1] = 0;

        // Animate the displayed value up to the new total
        ValueAnimator animator = new ValueAnimator();
        // Counts from the captured value up to value plus total over 2.5 seconds. It runs at the
        // same time as the keyboard animation below.
        animator.setObjectValues(minIndex, (minIndex + total));
        animator.setDuration(2_500);

        ArrayClampListener alterUpdateListener = new ArrayClampListener(viewModel);
        animator.addUpdateListener(alterUpdateListener);

        StatusAnimatorListener alterAnimatorListener = new StatusAnimatorListener(viewModel);
        animator.addListener(alterAnimatorListener);

        animator.start();

        // Reset keyboard progress
        animator = new ValueAnimator();
        // Animates coins from its current value down to 0 over the same 2.5 seconds.
        animator.setObjectValues(viewModel.coins.getValue(), 0);
        animator.setDuration(2_500);

        ValueUpdateListener updateListener = new ValueUpdateListener(viewModel);
        animator.addUpdateListener(updateListener);

        animator.start();
    }
}
