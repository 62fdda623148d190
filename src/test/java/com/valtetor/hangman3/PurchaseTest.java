package com.valtetor.hangman3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d;
import com.android.vending.billing.InAppBillingService;
import com.tapjoy.w;
import com.valtetor.hangman3.managers.BillingManager;
import com.valtetor.hangman3.ui.PlayboardFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Buying a hint pack: with no store every pack has no price, a purchase the key can't verify is refused, and a
 * store shows its prices and answers a purchase unpaid. */
public class PurchaseTest extends AppTest {

    @Test
    public void aPurchaseThatFailsTheSignatureCheckGrantsNothingAndEndsTheWaitAsFailed() throws Exception {
        MainActivity activity = startToMainMenu();
        View dialog = openPurchaseDialog(activity);
        TextView pack1 = dialog.findViewById(R.id.purchaseHint_pack01_tvBtnPurchase);
        assertEquals("No price", pack1.getText().toString());
        assertFalse(pack1.isEnabled());
        int[] hints = w.getHintCounts();
        assertArrayEquals(new int[]{5, 0, 5}, hints);

        // The host's part, for the store: the dialog waits as after a tap on a priced pack, and the
        // store reports a purchase whose signature the project's key can't verify.
        activity.mainViewModel.setResult(15, null);
        d.addTestPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"pack\",\"purchaseToken\":\"t1\","
                + "\"purchaseState\":0,\"acknowledged\":false}", "bad"));
        waitUntil(() -> true);

        assertArrayEquals(hints, w.getHintCounts());
        assertNull(BillingManager.getOrderId());
        assertEquals(Integer.valueOf(73), activity.mainViewModel.resultCode.getValue());
        assertEquals(View.GONE, dialog.findViewById(R.id.purchaseHint_layLock).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.purchaseHint_error_group).getVisibility());
        dialog.findViewById(R.id.purchaseHint_error_ivBtnClose).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.purchaseHint_error_group).getVisibility());
    }

    @Test
    public void aPricedPackGoesToTheStoreWhichAnswersUnpaidAndNothingIsGranted() throws Exception {
        // The host's part: the device's store, with the letter packs (2 and 3) in its catalogue
        InAppBillingService store = new InAppBillingService();
        store.addProduct("ar.com.evlezo.ahorcado.hints_pack2", 990000);
        store.addProduct("ar.com.evlezo.ahorcado.hints_pack3", 1990000);
        ComponentName name = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(name, store);
        MainActivity activity = startToMainMenu();
        activity.getSupportFragmentManager().findFragmentByTag("csh.u_MF").getView().findViewById(R.id.main_btn_gp_sign_in).performClick();
        waitUntil(() -> w.getSaveFlag() > 0);
        View dialog = openPurchaseDialog(activity);
        assertEquals("$0.99", text(dialog, R.id.purchaseHint_pack01_tvBtnPurchase));
        assertEquals("$1.99", text(dialog, R.id.purchaseHint_pack02_tvBtnPurchase));
        assertEquals("No price", text(dialog, R.id.purchaseHint_pack03_tvBtnPurchase));
        assertFalse(dialog.findViewById(R.id.purchaseHint_pack03_tvBtnPurchase).isEnabled());

        dialog.findViewById(R.id.purchaseHint_pack01_tvBtnPurchase).performClick();
        assertEquals(Integer.valueOf(15), activity.mainViewModel.resultCode.getValue()); // waiting for the store
        waitUntil(() -> true);

        assertEquals(Integer.valueOf(0), activity.mainViewModel.resultCode.getValue()); // the user cancelled
        assertEquals(View.GONE, dialog.findViewById(R.id.purchaseHint_layLock).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.purchaseHint_error_group).getVisibility());
        assertTrue(dialog.findViewById(R.id.purchaseHint_pack01_tvBtnPurchase).isEnabled());
        assertArrayEquals(new int[]{5, 0, 5}, w.getHintCounts());
        assertNull(BillingManager.getOrderId());
    }

    /** The purchase dialog of a player with one letter hint left, who uses it on the board and taps the hint again. */
    private static View openPurchaseDialog(MainActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        w.setHintCounts(5, 1, 5); // a player with one letter hint left
        PlayboardFragment playboard = openBoard(activity);
        View letterHint = playboard.getView().findViewById(R.id.playboard_btn_hint_letter_bg);
        letterHint.performClick();
        waitUntil(() -> playboard.rewardedState == 2); // with a hint count at 0 a rewarded ad loads
        letterHint.performClick(); // none left: the purchase dialog
        waitUntil(() -> fm.findFragmentByTag("csh.u_PD") != null);
        return ((DialogFragment) fm.findFragmentByTag("csh.u_PD")).getView();
    }
}
