/*
 * Updates the playboard fragment's category area from an Integer[] of string resource ids, where
 * index 0 becomes the category title and index 1 the description. A zero in index 1 clears and
 * hides the description, re-enables the category hint button and shows its quantity. A non-zero id
 * fills the description, hides the quantity and brings in the show-description button with a
 * scale-up animation. Any exception during the update is logged with a fixed tag, and the rest of
 * the update is skipped.
 */
package com.valtetor.hangman3.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.valtetor.library.views.TextView_Evlezo;

public final class CategoryObserver implements androidx.lifecycle.Observer<Integer[]> {

    public final PlayboardFragment fragment;

    public CategoryObserver(PlayboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer[] categoryData) {

        Animation ani;
        try {
            // getView() returns null once the fragment's view is destroyed, which throws here and
            // is caught below.
            TextView_Evlezo tvCategory = fragment.getView().findViewById(R.id.playboard_tvCategoryTitle);
            tvCategory.setText(fragment.getString(categoryData[0]));

            // Example: {title, 0} resets the layout, while {title, desc} reveals the description.
            if (categoryData[1] == 0) {
                // reset category layout
                TextView_Evlezo tvCategoryDescription = fragment.getView().findViewById(R.id.playboard_tvCategoryDescription);
                tvCategoryDescription.setText("");
                fragment.getView().findViewById(R.id.playboard_btn_hint_category_bg).setEnabled(true);
                fragment.getView().findViewById(R.id.playboard_tvCategoryDescription).setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.playboard_ivBtnShowCategoryDescription).setVisibility(View.INVISIBLE);
                fragment.getView().findViewById(R.id.playboard_btn_hint_category_quantity).setVisibility(View.VISIBLE);
            } else {
                TextView_Evlezo tvCategoryDescription = fragment.getView().findViewById(R.id.playboard_tvCategoryDescription);
                tvCategoryDescription.setText(fragment.getString(categoryData[1]));
                fragment.getView().findViewById(R.id.playboard_btn_hint_category_quantity).setVisibility(View.INVISIBLE);

                ani = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.ani_scale_up);
                fragment.getView().findViewById(R.id.playboard_ivBtnShowCategoryDescription).startAnimation(ani);
                fragment.getView().findViewById(R.id.playboard_ivBtnShowCategoryDescription).setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            EvlezoApp.logError(ex, "csh.u_PBF", null);
        }
    }
}
