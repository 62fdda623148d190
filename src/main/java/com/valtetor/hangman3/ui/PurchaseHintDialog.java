/*
 * Dialog that sells packs of one hint kind, chosen by the hintID argument (0, 1 or 2), in three
 * sizes, with an optional discounted version of the third. onViewCreated checks the argument,
 * stores the kind in the activity-scoped ResultViewModel, builds a four-slot array of product IDs
 * and publishes it through that model's values LiveData before it attaches observers and click
 * listeners. Given such an array, updatePrices fills icons, quantities, prices and savings badges
 * from MainActivity's BillingManager and tags each priced button with its product ID.
 * purchaseClickListener reads that tag back and passes it to MainActivity.purchaseItem.
 */
package com.valtetor.hangman3.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.MainActivity;
import com.valtetor.hangman3.managers.BillingManager;
import com.valtetor.hangman3.managers.LanguageManager;
import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.hangman3.ui.components.BaseDialogFragment;
import com.valtetor.hangman3.viewmodel.ResultViewModel;
import com.valtetor.hangman3.viewmodel.WordViewModel;
import com.valtetor.library.views.TextView_Evlezo;

public class PurchaseHintDialog extends BaseDialogFragment {

    public static final int DEFAULT_HINT_ID = 0;
    /**
     * Assigned in onViewCreated, so it is null before the view exists. Its code field keeps the
     * hint kind that updatePrices uses to pick icons.
     */
    public ResultViewModel hintViewModel;
    public WordViewModel productViewModel;
    /**
     * Shared by the three normal pack buttons and, when a discount is shown, by the discount
     * button. It depends on each button's tag holding a product ID.
     */
    public View.OnClickListener purchaseClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Check connectivity and sign in before starting the purchase of the tapped pack

            try
            {
                EvlezoApp.getInstance().getSoundPlayer().playClickSound();

                boolean attempPurchase = true;
                // When offline, a toast is shown, and when not signed in, the sign-in flow starts.
                // In both cases no purchase starts, so the user has to tap again afterwards.
                if (!EvlezoApp.getInstance().isOnline())
                {
                    ((MainActivity) getActivity()).showToast(getString(R.string.errmsg_NoInternet));
                    attempPurchase = false;
                }
                else if (!EvlezoApp.playGamesConnected)
                {
                    // People must be signed in to be able to purchase premium items.
                    ((MainActivity) getActivity()).signInToPlayGames(true);
                    attempPurchase = false;
                }

                if (attempPurchase)
                {
                    // Code 15 is stored before purchaseItem runs. It is not among the codes
                    // onViewCreated accepts, so the product list is not rebuilt if the view is
                    // recreated while 15 is current.
                    hintViewModel.setResult(15, null);

                    // Identify which option was chosen
                    int optionIndex = Integer.valueOf(view.getTag().toString());
                    ((MainActivity) getActivity()).purchaseItem(optionIndex);
                }
            }
            catch (Exception exception)
            {
                // Any failure, such as a missing or non-numeric tag, is logged and the dialog
                // stays open.
                EvlezoApp.logError(exception, "csh.u_PD", null);
            }
        }
    };

    /**
     * Expects at least four IDs: slots 0 to 2 are the pack sizes, and slot 3 is the discount pack
     * or -1 for none. It must run while the view exists and the host is a MainActivity.
     */
    public final void updatePrices(Integer[] productIDs)
    {
        // Code 1 marks the refresh as running, and only a pass that reaches the end of the try
        // block sets 0 again.
        hintViewModel.setResult(1, null);

        BillingManager billingHelper = ((MainActivity) getActivity()).billingHelper;
        // Without a billing helper, only the first button changes, to a disabled no-billing
        // message; the other buttons keep their layout state.
        if (billingHelper != null)
        {
            // Set the icons for the hint

            int icon01 = 0, icon02 = 0;
            // Codes 0, 1 and 2 select the category, letter and bomb icons, and any other code
            // leaves both resource IDs at 0.
            switch (hintViewModel.code) {
                case 0:
                    icon01 = R.drawable.ic_pack01_category;
                    icon02 = R.drawable.ic_pack02_category;
                    break;
                case 1:
                    icon01 = R.drawable.ic_pack01_letter;
                    icon02 = R.drawable.ic_pack02_letter;
                    break;
                case 2:
                    icon01 = R.drawable.ic_pack01_bomb;
                    icon02 = R.drawable.ic_pack02_bomb;
                    break;
            }

            ((ImageView) getView().findViewById(R.id.purchaseHint_pack01_ivIcon)).setImageResource(icon01);
            ((ImageView) getView().findViewById(R.id.purchaseHint_pack02_ivIcon)).setImageResource(icon02);

            // Show a message and disable purchase buttons if there are pending purchases

            try
            {
                // This runs before the per-pack checks, so a pack whose price is missing is still
                // disabled afterwards even when no purchase is pending.
                if (EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_BM_010", false))
                {
                    getView().findViewById(R.id.purchaseHint_pack01_tvBtnPurchase).setEnabled(false);
                    getView().findViewById(R.id.purchaseHint_pack02_tvBtnPurchase).setEnabled(false);
                    getView().findViewById(R.id.purchaseHint_pack03_tvBtnPurchase).setEnabled(false);
                    ((TextView_Evlezo) getView().findViewById(R.id.purchaseHint_tvMessage)).setText(R.string.PU_purchase_pending_warning);
                }
                else
                {
                    getView().findViewById(R.id.purchaseHint_pack01_tvBtnPurchase).setEnabled(true);
                    getView().findViewById(R.id.purchaseHint_pack02_tvBtnPurchase).setEnabled(true);
                    getView().findViewById(R.id.purchaseHint_pack03_tvBtnPurchase).setEnabled(true);
                    ((TextView_Evlezo) getView().findViewById(R.id.purchaseHint_tvMessage)).setText("");
                }

                // Pack 01

                ((TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack01_tvQuantity)).setText(String.valueOf(BillingManager.getDuration(productIDs[0])));
                String packPrice01 = billingHelper.getPriceValue(productIDs[0]);
                // Per-unit price of the first pack in micros, which the other packs' savings are
                // measured against. Only the integral quotient becomes a float, so 990,000 micros
                // for 10 units gives 99,000.
                float unitPrice = billingHelper.getPriceMicros(productIDs[0]) / BillingManager.getDuration(productIDs[0]);

                TextView_Evlezo purchaseButton = (TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack01_tvBtnPurchase);
                // When no price string is available, the button shows the no-price error, is
                // disabled and gets no new tag.
                if (packPrice01 != null)
                {
                    purchaseButton.setText(billingHelper.getPriceValue(productIDs[0]));
                    purchaseButton.setTag(productIDs[0]);
                }
                else
                {
                    purchaseButton.setText(getString(R.string.PU_error_no_price));
                    purchaseButton.setEnabled(false);
                }

                // Pack 02

                ((TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack02_tvQuantity)).setText(String.valueOf(BillingManager.getDuration(productIDs[1])));
                String packPrice02 = billingHelper.getPriceValue(productIDs[1]);

                purchaseButton = (TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack02_tvBtnPurchase);
                if (packPrice02 != null)
                {
                    purchaseButton.setText(packPrice02);
                    purchaseButton.setTag(productIDs[1]);

                    int percentage = calculateSavingsPercent(unitPrice, billingHelper.getPriceMicros(productIDs[1]), BillingManager.getDuration(productIDs[1]));
                    // Zero or negative savings hide the badge instead of showing +0% or a minus
                    // sign.
                    if (percentage > 0)
                        ((TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack02_tvPercentage)).setText("+" + String.valueOf(percentage) + "%");
                    else
                        getView().findViewById(R.id.purchaseHint_pack02_tvPercentage).setVisibility(View.INVISIBLE);
                }
                else
                {
                    purchaseButton.setText(getString(R.string.PU_error_no_price));
                    purchaseButton.setEnabled(false);
                }

                // Pack 03

                ((TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack03_tvQuantity)).setText(String.valueOf(BillingManager.getDuration(productIDs[2])));
                String packPrice03 = billingHelper.getPriceValue(productIDs[2]);

                purchaseButton = (TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack03_tvBtnPurchase);
                if (packPrice03 != null)
                {
                    purchaseButton.setText(packPrice03);
                    purchaseButton.setTag(productIDs[2]);

                    int percentage = calculateSavingsPercent(unitPrice, billingHelper.getPriceMicros(productIDs[2]), BillingManager.getDuration(productIDs[2]));
                    if (percentage > 0)
                        ((TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack03_tvPercentage)).setText("+" + String.valueOf(percentage) + "%");
                    else
                        getView().findViewById(R.id.purchaseHint_pack03_tvPercentage).setVisibility(View.INVISIBLE);
                }
                else
                {
                    purchaseButton.setText(getString(R.string.PU_error_no_price));
                    purchaseButton.setEnabled(false);
                }

                // Hide the ad removal label

                if (com.tapjoy.w.isPro())
                    getView().findViewById(R.id.purchaseHint_pack03_tvRemoveAds).setVisibility(View.GONE);

                // Discount pack

                if (productIDs[3] > -1)
                {
                    // A priced discount replaces the third pack's quantity with its own duration
                    // and shows the discount group. Its button gets the purchase listener here,
                    // because onViewCreated only wires the three normal buttons.
                    String packDiscount = billingHelper.getPriceValue(productIDs[3]);
                    if (packDiscount != null)
                    {
                        ((TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack03_tvQuantity)).setText(String.valueOf(BillingManager.getDuration(productIDs[3])));

                        purchaseButton = (TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack03_tvBtnPurchaseDiscount);
                        purchaseButton.setTag(productIDs[3]);
                        purchaseButton.setText(packDiscount);
                        purchaseButton.setOnClickListener(purchaseClickListener);

                        getView().findViewById(R.id.purchaseHint_groupDiscount).setVisibility(View.VISIBLE);

                        // Strikethrough the normal price

                        purchaseButton = (TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack03_tvBtnPurchase);
                        // OR-ing the flag keeps the label's existing paint flags while it strikes
                        // through the normal third-pack price.
                        purchaseButton.setPaintFlags(purchaseButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        // Recomputes the third pack's badge from the discount price, which
                        // overwrites the value set above, or hides the badge when there is no
                        // saving.
                        int percentage = calculateSavingsPercent(unitPrice, billingHelper.getPriceMicros(productIDs[3]), BillingManager.getDuration(productIDs[3]));
                        if (percentage > 0)
                            ((TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack03_tvPercentage)).setText("+" + String.valueOf(percentage) + "%");
                        else
                            getView().findViewById(R.id.purchaseHint_pack03_tvPercentage).setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        // purchaseButton still refers to the normal third-pack button here, and
                        // the discount group keeps its previous visibility.
                        purchaseButton.setText(getString(R.string.PU_error_no_price));
                    }

                    // In both branches purchaseButton is the normal third-pack button at this
                    // point, so that button is disabled whenever a discount slot exists, and the
                    // discount button, if priced, is the only way to buy the third size.
                    purchaseButton.setEnabled(false);
                }
                else
                    getView().findViewById(R.id.purchaseHint_groupDiscount).setVisibility(View.GONE);

                hintViewModel.setResult(0, null);
            }
            catch (Exception exception)
            {
                // Any failure in the refresh, including a short productIDs array, is logged and
                // the dialog closes without reaching setResult(0, null).
                EvlezoApp.logError(exception, "csh.u_PD", null);
                dismiss();
            }
        }
        else
        {
            ((TextView_Evlezo) getView().findViewById(R.id.purchaseHint_pack01_tvBtnPurchase)).setText(getString(R.string.PU_error_no_billing));
            getView().findViewById(R.id.purchaseHint_pack01_tvBtnPurchase).setEnabled(false);
        }
    }

    /**
     * Returns how many percent more units the same money buys with this pack than at the base unit
     * price. Example: base 99,000 micros per unit and a pack of 30 for 2,490,000 micros give a
     * unit price of 83,000, and 99,000 / 83,000 * 100 is about 119.3, truncated to 119, so the
     * result is 19. The pack price is divided by the duration as integers before it becomes a
     * float, so a zero duration throws ArithmeticException.
     */
    public final int calculateSavingsPercent(float baseUnitPrice, long packPriceMicros, int duration)
    {
        float unitPriceMicros = packPriceMicros / duration;
        return (int) ((baseUnitPrice / unitPriceMicros) * 100) - 100;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LanguageManager.applyLocale(getActivity());

        return inflater.inflate(R.layout.dialog_purchase_hint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Obtain the shared view models

        hintViewModel = new ViewModelProvider(getActivity()).get(ResultViewModel.class);
        // Both models are scoped to the activity, so they are shared with it and outlive this
        // dialog.
        productViewModel = new ViewModelProvider(getActivity()).get(WordViewModel.class);

        // Parse the arguments and update prices

        int code = getArguments().getInt("hintID", - 1);
        // Only kinds 0 to 2 are sold. A missing argument reads as -1 and, like any other value,
        // leads to setResult(73) with the no-price message instead of a product list.
        if ((code == 0) || (code == 1) || (code == 2))
        {
            // The list is rebuilt only when the current code is null, 0, 1, 71, 72 or 73. Any
            // other code leaves values and code as they are, though the observers below are still
            // attached.
            if ((hintViewModel.resultCode.getValue() == null) || (hintViewModel.resultCode.getValue().intValue() == 0) ||
                    (hintViewModel.resultCode.getValue().intValue() == 1) ||
                    (hintViewModel.resultCode.getValue().intValue() == 71) ||
                    (hintViewModel.resultCode.getValue().intValue() == 72) ||
                    (hintViewModel.resultCode.getValue().intValue() == 73))
            {
                hintViewModel.code = code;

                // For kind 1, for example, the array becomes 2 and 3, then 6 or 8, then 7, 9 or
                // -1.
                Integer[] productIDs = new Integer[4];

                switch(code) {
                    case 0:
                        productIDs[0] = 0;
                        productIDs[1] = 1;
                        break;
                    case 1:
                        productIDs[0] = 2;
                        productIDs[1] = 3;
                        break;
                    case 2:
                        productIDs[0] = 4;
                        productIDs[1] = 5;
                        break;
                }

                // Every kind uses the same third pack: product 6 when w.isPro() is true and 8
                // otherwise, with the discount counterparts 7 and 9 below.
                if (com.tapjoy.w.isPro())
                    productIDs[2] = 6;
                else
                    productIDs[2] = 8;

                // Discount options

                boolean rewardAvailable = false;
                try
                {
                    rewardAvailable = EvlezoApp.getInstance().getPrefsManager().getBoolean("csh.m_FM_060", false);
                }
                catch (Exception ignore) { }

                if (rewardAvailable)
                {
                    if (com.tapjoy.w.isPro())
                        productIDs[3] = 7;
                    else
                        productIDs[3] = 9;
                }
                else
                    productIDs[3] = -1;

                // values is set before resultCode, and both are set before the observers are
                // attached. A LiveData observer receives the latest value once the view lifecycle
                // is active, so the new list still reaches PurchasePricesObserver.
                hintViewModel.values.setValue(productIDs);
                hintViewModel.resultCode.setValue(1);
                // From here on setResult passes results on.
                hintViewModel.enabled = true;
            }
        }
        else
            hintViewModel.setResult(73, getString(R.string.PU_error_no_price));

        // Observing with the view's lifecycle owner removes these observers when the dialog's view
        // is destroyed, so a recreated view registers fresh ones.
        hintViewModel.values.observe(getViewLifecycleOwner(), new PurchasePricesObserver(this));
        hintViewModel.resultCode.observe(getViewLifecycleOwner(), new PurchaseHintObserver(this));

        // Set all button listeners

        getView().findViewById(R.id.sdxDialog_rootView).setOnClickListener(new IgnoreClickListener());
        getView().findViewById(R.id.purchaseHint_pack01_tvBtnPurchase).setOnClickListener(purchaseClickListener);
        getView().findViewById(R.id.purchaseHint_pack02_tvBtnPurchase).setOnClickListener(purchaseClickListener);
        getView().findViewById(R.id.purchaseHint_pack03_tvBtnPurchase).setOnClickListener(purchaseClickListener);
        getView().findViewById(R.id.purchaseHint_ivBtnClose).setOnClickListener(new DialogConfirmClickListener(this));

        // The lock and the error mask get their own listeners

        getView().findViewById(R.id.purchaseHint_layLock).setOnClickListener(new IgnoreClickListener());
        getView().findViewById(R.id.purchaseHint_error_mask).setOnClickListener(new NoOpClickListener());
    }
}
