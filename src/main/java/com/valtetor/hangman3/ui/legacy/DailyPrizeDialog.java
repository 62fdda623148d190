/*
 * Shows the daily prize wheel above the player's hint and multiplier counters. onAttach keeps the
 * activity as host, and onViewCreated fills the wheel with either four slices (three hints and a
 * multiplier) or two multiplier slices, picks the winning slice at random and hands the spin
 * result to LuckyWheelListener. That listener grants the reward and calls animateReward. When the
 * animation ends, updateTexts refreshes the counters and hides the reward icons again. On
 * dismissal the main fragment updates its prize day and its daily-prize button.
 */
package com.valtetor.hangman3.ui.legacy;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.MainFragment;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.library.views.TextView_Evlezo;

import java.util.ArrayList;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;

/**
 * Holds the wheel and its slice list, which onViewCreated fills; LuckyWheelListener reads wheel
 * and multiplierOnly through this instance.
 */
public class DailyPrizeDialog extends BaseDialogFragment
{
    /**
     * Has no members; onDismiss casts host to MainActivity, so the only host that works is a
     * MainActivity.
     */
    public interface PrizeHost
    {

    }

    /**
     * Stays null when the attaching context is not a MainActivity, and onDismiss then skips the
     * main-fragment refresh.
     */
    public PrizeHost host;

    public View rootView;

    /**
     * Set only in the two-slice branch of onViewCreated; LuckyWheelListener reads it to turn the
     * slice index into a multiplier instead of a hint.
     */
    public boolean multiplierOnly = false;

    public LuckyWheelView wheel;
    /**
     * The order of the add calls is the prize mapping, because LuckyWheelListener uses the slice
     * index the wheel reports as its reward index.
     */
    public ArrayList<rubikstudio.library.model.a> prizes = new ArrayList<>();

    public static final int initialPrizeIndex = 0;
    /**
     * updateTexts writes this to the warning view only when it is non-null and non-empty;
     * otherwise the view keeps the text from its layout.
     */
    public String       maxWarningText    = "";

    public DailyPrizeDialog()
    {
    }

    @Override public void onAttach(Context qContext)
    {
        super.onAttach(qContext);

        try
        {
            // Any other context makes the cast throw ClassCastException. It is caught and logged
            // below, so the dialog still opens with host left null.
            host = (MainActivity) qContext;
        }
        catch (Exception e)
        {
            EvlezoApp.logError(e, "csh.ul_DSP", null);
        }
    }

    @Override public View onCreateView(LayoutInflater qInflater, ViewGroup qContainer, Bundle qSavedInstanceState)
    {
        super.onCreate(qSavedInstanceState);
        // attachToRoot is false because the dialog framework adds the returned view itself.
        rootView = qInflater.inflate(R.layout.dialog_daily_prize, qContainer, false);
        return rootView;
    }

    /**
     * LuckyWheelListener passes this listener to animateReward, so updateTexts redraws the
     * counters with the new totals once the reward has finished moving.
     */
    public Animator.AnimatorListener animationListener = new Animator.AnimatorListener()
    {
        @Override public void onAnimationStart(Animator animator)
        {

        }

        @Override public void onAnimationEnd(Animator animator)
        {
            updateTexts();
        }

        @Override public void onAnimationCancel(Animator animator)
        {

        }

        @Override public void onAnimationRepeat(Animator animator)
        {

        }
    };

    /**
     * Moves the reward for rewardIndex onto its counter: 0 category, 1 letter, 2 bomb, 3
     * multiplier text. rewardIndex is expected to be 0 to 3.
     */
    public void animateReward(int rewardIndex, Animator.AnimatorListener listener, int startDelay)
    {
        View source = null, target = null;

        switch (rewardIndex)
        {
            case 0:
                source = getView().findViewById(R.id.dailyPrize_ivRewardCategory);
                target = getView().findViewById(R.id.dailyPrize_ivPrizeCategory);
                break;
            case 1:
                source = getView().findViewById(R.id.dailyPrize_ivRewardLetter);
                target = getView().findViewById(R.id.dailyPrize_ivPrizeLetter);
                break;
            case 2:
                source = getView().findViewById(R.id.dailyPrize_ivRewardBomb);
                target = getView().findViewById(R.id.dailyPrize_ivPrizeBomb);
                break;
            case 3:
                source = getView().findViewById(R.id.dailyPrize_tvRewardMultiplier);
                target = getView().findViewById(R.id.dailyPrize_tvMultiplier);
                break;
        }

        // Translation is measured from the view's layout position, so the gap between the two
        // positions slides source onto target. For example, source at x 100 and target at x 340
        // gives translationX 240.
        float delta0 = target.getX() - source.getX();
        float delta1 = target.getY() - source.getY();

        // updateTexts leaves the reward views invisible, so the one being rewarded is shown before
        // it starts to move.
        source.setVisibility(View.VISIBLE);

        // The ViewPropertyAnimator starts by itself on the next frame, and the listener's
        // onAnimationEnd fires after the 600 ms move.
        source.animate()
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationX(delta0)
                .translationY(delta1)
                .setDuration(600)
                .setStartDelay(startDelay)
                .setListener(listener);

        // The sound plays at call time, not after startDelay.
        EvlezoApp.getInstance().getSoundPlayer().playHintSound();
    }

    @Override public void onViewCreated(View qView, Bundle qSavedInstanceState)
    {
        super.onViewCreated(qView, qSavedInstanceState);

        rootView.findViewById(R.id.dailyPrize_btnClose).setOnClickListener(new DailyPrizeCloseListener(this));

        wheel = (LuckyWheelView) rootView.findViewById(R.id.dailyPrize_luckyWheel);
        rubikstudio.library.model.a prize;

        // One TypedValue is reused for every resolveAttribute call, and its resourceId is read
        // right after each call, so each slice gets the id from its own lookup.
        TypedValue outValue = new TypedValue();
        // The seventh prize-day state decides the wheel: a value below 2 builds the four-slice
        // wheel, and any other value builds the two multiplier slices.
        if (com.facebook.appevents.aam.ThemeAndDailyPrize.getPrizeDayStates()[6] < 2)
        {
            // Each slice object gets a localized string, a drawable id resolved from a theme
            // attribute and a color read from another theme attribute; the two slice colors
            // alternate from slice to slice.
            prize = new rubikstudio.library.model.a();
            prize.a = getString(R.string.DP_prizeCategory);
            getActivity().getTheme().resolveAttribute(R.attr.sdx_lkw_category, outValue, true);
            prize.b = outValue.resourceId;
            prize.c = com.tapjoy.w.getColorOrThrow(getView(), R.attr.sdx_lkw_slice_color);
            prizes.add(prize);

            prize = new rubikstudio.library.model.a();
            prize.a = getString(R.string.DP_prizeLetter);
            getActivity().getTheme().resolveAttribute(R.attr.sdx_lkw_letter, outValue, true);
            prize.b = outValue.resourceId;
            prize.c = com.tapjoy.w.getColorOrThrow(getView(), R.attr.sdx_lkw_slice_color_alt);
            prizes.add(prize);

            prize = new rubikstudio.library.model.a();
            prize.a = getString(R.string.DP_prizeBomb);
            getActivity().getTheme().resolveAttribute(R.attr.sdx_lkw_bomb, outValue, true);
            prize.b = outValue.resourceId;
            prize.c = com.tapjoy.w.getColorOrThrow(getView(), R.attr.sdx_lkw_slice_color);
            prizes.add(prize);

            prize = new rubikstudio.library.model.a();
            prize.a = getString(R.string.DP_prizeMultiplier);
            getActivity().getTheme().resolveAttribute(R.attr.sdx_lkw_x2, outValue, true);
            prize.b = outValue.resourceId;
            prize.c = com.tapjoy.w.getColorOrThrow(getView(), R.attr.sdx_lkw_slice_color_alt);
            prizes.add(prize);
        }
        else
        {
            // Only the x3 and x4 multiplier slices are offered
            multiplierOnly = true;

            // Both slices get the same multiplier string and differ only in the resolved drawable
            // and color.
            prize = new rubikstudio.library.model.a();
            prize.a = getString(R.string.DP_prizeMultiplier);
            getActivity().getTheme().resolveAttribute(R.attr.sdx_lkw_x3, outValue, true);
            prize.b = outValue.resourceId;
            prize.c = com.tapjoy.w.getColorOrThrow(getView(), R.attr.sdx_lkw_slice_color);
            prizes.add(prize);

            prize = new rubikstudio.library.model.a();
            prize.a = getString(R.string.DP_prizeMultiplier);
            getActivity().getTheme().resolveAttribute(R.attr.sdx_lkw_x4, outValue, true);
            prize.b = outValue.resourceId;
            prize.c = com.tapjoy.w.getColorOrThrow(getView(), R.attr.sdx_lkw_slice_color_alt);
            prizes.add(prize);
        }

        wheel.setData(prizes);
        wheel.setRound(3);

        final Random random = new Random();
        // nextInt(size) yields 0 to size-1, so 0 to 3 with four slices and 0 or 1 with two. The
        // wheel is made to stop on that slice, so the prize is decided here, before any spin.
        int pos = random.nextInt(prizes.size());
        wheel.setPredeterminedNumber(pos);

        // The spin result reaches LuckyWheelListener, which grants the prize and starts
        // animateReward.
        wheel.setLuckyRound_Listener(new LuckyWheelListener(this));

        // This first call shows the stored counts and disables the wheel when no prize is
        // available.
        updateTexts();
    }

    /**
     * Refreshes every counter from stored values; it runs when the view is created and after each
     * reward animation. It only disables the wheel and never enables it again.
     */
    public void updateTexts()
    {
        TextView_Evlezo tvTemp;
        if (!com.facebook.appevents.aam.ThemeAndDailyPrize.isPrizeAvailable())
            wheel.setTouchEnabled(false);


        // Entries 0, 1 and 2 fill the category, letter and bomb counters, and each is formatted
        // with the same cap value.
        int[] prizeQuantities = com.tapjoy.w.getHintCounts();
        int   maxQuantity     = com.tapjoy.w.getHintCap();

        String formatString = getString(R.string.DP_prizeQuantity);

        tvTemp = (TextView_Evlezo)getView().findViewById(R.id.dailyPrize_tvPrizeCategoryCount);
        tvTemp.setText(String.format(formatString, prizeQuantities[0], maxQuantity));

        tvTemp = (TextView_Evlezo)getView().findViewById(R.id.dailyPrize_tvPrizeLetterCount);
        tvTemp.setText(String.format(formatString, prizeQuantities[1], maxQuantity));

        tvTemp = (TextView_Evlezo)getView().findViewById(R.id.dailyPrize_tvPrizeBombCount);
        tvTemp.setText(String.format(formatString, prizeQuantities[2], maxQuantity));


        tvTemp = (TextView_Evlezo)getView().findViewById(R.id.dailyPrize_tvMultiplier);
        // Shows the third entry of WordStats.getStreakDisplay for the current boost count, the
        // value that LuckyWheelListener raises the streak to reach.
        tvTemp.setText("x"+androidx.constraintlayout.widget.WordStats.getStreakDisplay(com.tapjoy.w.getBoostCount())[2]);


        // Hide the reward items
        getView().findViewById(R.id.dailyPrize_ivRewardCategory).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.dailyPrize_ivRewardLetter).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.dailyPrize_ivRewardBomb).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.dailyPrize_tvRewardMultiplier).setVisibility(View.INVISIBLE);

        // The reward label goes back to x2 on every refresh; LuckyWheelListener writes the won
        // multiplier into it before the move starts.
        tvTemp = (TextView_Evlezo)getView().findViewById(R.id.dailyPrize_tvRewardMultiplier);
        tvTemp.setText("x2");


        // only show max warning, if it is set
        if (maxWarningText != null && maxWarningText.length() > 0)
        {
            TextView_Evlezo tv    = (TextView_Evlezo) getView().findViewById(R.id.dailyPrize_tvMaxWarning);
            tv.setText(maxWarningText);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);

        if (host != null)
        {
            // The main fragment is looked up by its tag, and nothing is refreshed when it is
            // absent. Both calls run after every dismissal, whether or not the wheel was spun.
            MainFragment mainF = (MainFragment)((MainActivity)host).getSupportFragmentManager().findFragmentByTag("csh.u_MF");

            if (mainF != null)
            {
                mainF.updatePrizeDay(true);
                mainF.refreshDailyPrizeButton();
            }
        }
    }
}
