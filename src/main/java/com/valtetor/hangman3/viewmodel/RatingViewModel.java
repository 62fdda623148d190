/*
 * Holds a rating read from csh.vm_RVM_001 at construction and written back by setRating, plus a
 * static read of the int under csh.vm_RVM_002.
 */
package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class RatingViewModel extends ViewModel {
    public final MutableLiveData<Integer> rating;
    /**
     * Static, so it is shared by every instance and starts true once per process.
     */
    public static boolean firstLaunch = true;

    public RatingViewModel() {
        rating = new MutableLiveData<>();
        rating.setValue(EvlezoApp.getInstance().getPrefsManager().getInt("csh.vm_RVM_001", 0));
    }

    public static int getPreferredRating() {
        return EvlezoApp.getInstance().getPrefsManager().getInt("csh.vm_RVM_002", 0);
    }

    public final void setRating(int value) {
        // Values outside 0 to 4 are ignored, leaving storage and LiveData unchanged.
        if (value >= 0 && value <= 4) {
            EvlezoApp.getInstance().getPrefsManager().putInt("csh.vm_RVM_001", value);
            rating.setValue(value);
        }
    }
}
