/*
 * Drives the main menu under Robolectric from the state startToMainMenu leaves. The daily prize
 * button opens the spin dialog, the stats button opens the own profile after sign-in, and setup
 * leads to the info dialog, whose buttons start intents. Each test finds fragments by tag on the
 * activity's support FragmentManager. It waits with waitUntil for each dialog to be added before
 * touching its views, because the transactions land later than the click. The profile test writes
 * its stats to the prefs before the menu starts, so the profile can read them.
 */
package com.valtetor.hangman3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.tapjoy.w;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.legacy.DailyPrizeDialog;

import java.time.Duration;

import org.junit.Test;

/** Jobs of the main menu: the daily prize, the own profile, and the info dialog's links. */
public class MenuJobsTest extends AppTest {

    @Test
    public void aSpinGrantsItsSlotsPrizeAndTheButtonWaitsForTheNextDay() {
        FragmentManager fm = startToMainMenu().getSupportFragmentManager();
        View button = fm.findFragmentByTag("csh.u_MF").getView().findViewById(R.id.main_btn_daily_prize_bg);
        waitUntil(button::isEnabled); // once the server's day is known
        button.performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.ul_DSP") != null);
        DailyPrizeDialog dialog = (DailyPrizeDialog) fm.findFragmentByTag("csh.ul_DSP");

        dialog.wheel.setPredeterminedNumber(1); // the wheel stops on the letter slot
        dialog.wheel.performClick();
        // Advances the main looper by five seconds of virtual time, so the spin started by the
        // click runs to its end before the counts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // RateDialogTest sees {5, 5, 5} when nothing is granted; against that, only the middle
        // entry grows here, by one, for slot 1.
        assertArrayEquals(new int[]{5, 6, 5}, w.getHintCounts());

        dialog.getView().findViewById(R.id.dailyPrize_btnClose).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.ul_DSP") == null);
        // After the close the button stays disabled, so a second spin the same day is refused.
        assertFalse(button.isEnabled());
    }

    @Test
    public void theOwnProfileShowsTheStoredStats() {
        // The stats string must be stored before the menu starts. The profile below shows 4 played
        // and 3 won, and the efficiency is 3 / 4 = 75%.
        EvlezoApp.getInstance().getPrefsManager().putString("csh.m_StM_001", "4|2|1|0|0");
        FragmentManager fm = startToMainMenu().getSupportFragmentManager();
        View menu = fm.findFragmentByTag("csh.u_MF").getView();
        menu.findViewById(R.id.main_btn_gp_sign_in).performClick();
        // Order matters here: stats is clicked only after the sign-in click has moved
        // w.getSaveFlag() above 0.
        waitUntil(() -> w.getSaveFlag() > 0);
        menu.findViewById(R.id.main_btn_stats).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.u_PF") != null);

        View profile = fm.findFragmentByTag("csh.u_PF").getView();
        assertEquals("Local Player", text(profile, R.id.playerFragment_tvNickname));
        assertEquals("4", text(profile, R.id.playerFragment_tvStatsEasyPlayed));
        assertEquals("3", text(profile, R.id.playerFragment_tvStatsEasyWon));
        assertEquals("75%", text(profile, R.id.playerFragment_tvStatsEasyEfficiency));
    }

    @Test
    public void shareContactPrivacyAndTermsStartTheirIntents() {
        MainActivity activity = startToMainMenu();
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.findFragmentByTag("csh.u_MF").getView().findViewById(R.id.main_btn_setup).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.ul_SGD") != null);
        fm.findFragmentByTag("csh.ul_SGD").getView().findViewById(R.id.setupGame_ivBtnInformation).performClick();
        waitUntil(() -> fm.findFragmentByTag("csh.ul_ID") != null);
        View info = fm.findFragmentByTag("csh.ul_ID").getView();

        info.findViewById(R.id.info_btnShare).performClick();
        // Share and contact go through a chooser, so the started intent wraps the real one under
        // EXTRA_INTENT, as Intent.createChooser does. getNextStartedActivity also removes it from
        // the queue, so each later call sees the next button's intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must carry the package name as an id query parameter with more parameters
        // after it, hence the trailing ampersand.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + activity.getPackageName() + "&"));

        info.findViewById(R.id.info_btnContactUs).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{activity.getString(R.string.IN_mailTo)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mail body must include the app's version name.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(EvlezoApp.versionName));

        info.findViewById(R.id.info_btnPrivacy).performClick();
        // Privacy and terms start a plain view intent with the URL as its data and no chooser, so
        // the data string is read directly.
        assertEquals(activity.getString(R.string.URL_PRIVACY), shadowOf(activity).getNextStartedActivity().getDataString());
        info.findViewById(R.id.info_btnTerms).performClick();
        assertEquals(activity.getString(R.string.URL_TERMS), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
