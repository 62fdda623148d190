/*
 * Opens the purchase-hint dialog when the observed hint id is 0, 1 or 2 and the playboard holds a
 * rewarded ad whose rewardedState is 2. The id is passed as the "hintID" argument, and any other
 * id or ad state is ignored.
 */
package com.valtetor.hangman3.ui;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.valtetor.hangman3.MainActivity;

public final class HintObserver
  implements Observer<Integer>
{
  public final PlayboardFragment playboard;
  
  public HintObserver(PlayboardFragment playboardFragment)
  {
    this.playboard = playboardFragment;
  }
  
  public final void onChanged(Integer nv)
  {
    // Unboxing throws if the observed value is null.
    int hintId = nv.intValue();
    if ((hintId == 0) || (hintId == 1) || (hintId == 2))
    {
      if ((playboard.rewardedAd != null) && (playboard.rewardedState == 2))
      {
        PurchaseHintDialog purchaseHintDialog = new PurchaseHintDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("hintID", nv.intValue());
        purchaseHintDialog.setArguments(bundle);
        ((MainActivity)this.playboard.getActivity()).showDialogFragment(purchaseHintDialog, "csh.u_PD");
      }
    }
  }
}
