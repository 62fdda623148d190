package com.valtetor.hangman3.ui.legacy;

import android.widget.TextView;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

import rubikstudio.library.LuckyWheelView;

/**
 * Listener registered on the prize wheel of the DailyPrizeDialog
 */
public final class LuckyWheelListener implements LuckyWheelView.a
{
    public final DailyPrizeDialog owner;

    /**
     * Keeps a reference to the dialog whose wheel this listener is registered on.
     */
    public LuckyWheelListener(DailyPrizeDialog owner)
    {
        this.owner = owner;
    }

    /**
     * Grants the prize of the slice the wheel stopped on and records today's prize as taken. With
     * four slices, 0 to 2 give one category, letter or bomb hint and 3 raises the streak
     * multiplier to x2; with the two multiplier slices, 0 gives x3 and 1 gives x4. The reward then
     * moves onto its counter, and updateTexts shows the new values when it arrives.
     */
    @Override
    public void a(int index)
    {
        try
        {
            // No second spin, even before updateTexts sees that the prize is taken.
            owner.wheel.setTouchEnabled(false);
            com.facebook.appevents.aam.ThemeAndDailyPrize.markPrizeTaken();

            int rewardIndex = owner.multiplierOnly ? 3 : index;
            if (rewardIndex < 3)
            {
                // At the cap nothing is added.
                com.tapjoy.w.addHints(rewardIndex + 1, 1);
            }
            else
            {
                int multiplier = owner.multiplierOnly ? index + 3 : 2;
                // The multiplier step follows the win streak, so the streak is raised until the
                // step reaches the prize; a longer streak is kept.
                int streak = com.tapjoy.w.getBoostCount();
                for (int i = 0; i < 100 && androidx.constraintlayout.widget.WordStats.getStreakDisplay(streak)[2] < multiplier; i++)
                    streak++;
                com.tapjoy.w.setBoostCount(streak);
                ((TextView) owner.getView().findViewById(R.id.dailyPrize_tvRewardMultiplier)).setText("x" + multiplier);
            }

            owner.animateReward(rewardIndex, owner.animationListener, 0);
        }
        catch (Exception e)
        {
            EvlezoApp.logError(e, "csh.ul_DSP", null);
        }
    }
}
