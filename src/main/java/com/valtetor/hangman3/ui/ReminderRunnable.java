/*
 * Stores in preferences a timestamp set 600000 ms, or ten minutes, after the current time, and
 * logs any exception.
 */
package com.valtetor.hangman3.ui;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class ReminderRunnable
        implements Runnable
{
    public final void run()
    {
        try
        {
            EvlezoApp.getInstance().getPrefsManager().putLong("csh.MA_001", System.currentTimeMillis() + 600000L);
            return;
        }
        catch (Exception e)
        {
            EvlezoApp.logError(e, "csh.u_RD", null);
        }
    }
}
