package com.valtetor.hangman3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ar.com.evlezo.ahorcado.R;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d;
import com.tapjoy.w;
import com.valtetor.hangman3.managers.BillingManager;
import com.valtetor.hangman3.ui.PlayboardFragment;

import org.junit.Test;

/** Buying a hint pack: with no store every pack has no price, and a purchase the key can't verify is refused. */
public class PurchaseTest extends AppTest {

    @Test
    public void aPurchaseThatFailsTheSignatureCheckGrantsNothingAndEndsTheWaitAsFailed() throws Exception {
        MainActivity activity = startToMainMenu();
        FragmentManager fm = activity.getSupportFragmentManager();
        w.setHintCounts(5, 1, 5); // a player with one letter hint left
        PlayboardFragment playboard = openBoard(activity);
        View letterHint = playboard.getView().findViewById(R.id.playboard_btn_hint_letter_bg);
        letterHint.performClick();
        waitUntil(() -> playboard.rewardedState == 2); // with a hint count at 0 a rewarded ad loads
        letterHint.performClick(); // none left: the purchase dialog
        waitUntil(() -> fm.findFragmentByTag("csh.u_PD") != null);
        View dialog = ((DialogFragment) fm.findFragmentByTag("csh.u_PD")).getView();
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
}
