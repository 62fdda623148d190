package com.valtetor.hangman3.ui.legacy;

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
}
