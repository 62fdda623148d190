/*
 * Shows the three hint counts (category, letter and bomb) on the playboard's hint buttons. A count
 * below 1 either asks the fragment to load a rewarded ad or shows a highlighted "+" instead of the
 * number. The "+" appears when an ad is held and rewardedState is 2. Quantity views missing from
 * the layout are skipped.
 */
package com.valtetor.hangman3.ui;

import androidx.lifecycle.Observer;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.library.views.TextView_Evlezo;

public final class HintCountObserver implements Observer<Integer[]> {
    public final PlayboardFragment fragment;

    public HintCountObserver(PlayboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Integer[] items) {
        // items holds the counts in order category, letter, bomb; each becomes its label first,
        // and the checks below may replace it with "+".
        String catStr = String.valueOf(items[0]);
        String letterStr = String.valueOf(items[1]);
        String bombStr = String.valueOf(items[2]);

        // Assign the appropriate image to background depending on user's available hints
        int catDrawable = R.drawable.ic_hint_count;
        int letterDrawable = R.drawable.ic_hint_count;
        int bombDrawable = R.drawable.ic_hint_count;

        // For example counts {0, 2, 0} with a held ad in state 2 show "+", "2", "+" and highlight
        // the first and third buttons; without one, loadRewardedAd is called twice and both show
        // 0.
        if (items[0] < 1) {
            // Each empty count can call loadRewardedAd; the first starts a load and the others
            // find it loading.
            if (fragment.rewardedAd == null || fragment.rewardedState != 2) {

                fragment.loadRewardedAd();
            } else {
                catDrawable = R.drawable.ic_hint_count_highlighted;
                catStr = "+";
            }
        }

        if (items[1] < 1) {
            if (fragment.rewardedAd == null || fragment.rewardedState != 2) {
                fragment.loadRewardedAd();
            } else {
                letterDrawable = R.drawable.ic_hint_count_highlighted;
                letterStr = "+";
            }
        }

        if (items[2] < 1) {
            if (fragment.rewardedAd == null || fragment.rewardedState != 2) {
                fragment.loadRewardedAd();
            } else {
                bombDrawable = R.drawable.ic_hint_count_highlighted;
                bombStr = "+";
            }
        }

        // getView() must be non-null here; the null checks cover only the quantity views.
        TextView_Evlezo catView = fragment.getView().findViewById(R.id.playboard_btn_hint_category_quantity);
        if (catView != null) {
            catView.setText(catStr);
            // Mark/unmark button as usabkle/unusable
            catView.setBackgroundResource(catDrawable);
        }
        TextView_Evlezo letterView = fragment.getView().findViewById(R.id.playboard_btn_hint_letter_quantity);
        if (letterView != null) {
            letterView.setText(letterStr);
            // Mark/unmark button as usabkle/unusable
            letterView.setBackgroundResource(letterDrawable);
        }
        TextView_Evlezo bombView = fragment.getView().findViewById(R.id.playboard_btn_hint_bomb_quantity);
        if (bombView != null) {
            bombView.setText(bombStr);
            // Mark/unmark button as usabkle/unusable
            bombView.setBackgroundResource(bombDrawable);
        }
    }
}
