/*
 * Keeps the last two distinct positive values, values[1] the newest and values[0] the one before,
 * both seeded from the int under csh.vm_MVM_001, and publishes the same array object through
 * valuesLive.
 */
package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valtetor.hangman3.tools.EvlezoApp;

public final class HistoryViewModel extends ViewModel {
    public Integer[] values = new Integer[]{0, 0};
    public final MutableLiveData<Integer[]> valuesLive;

    public HistoryViewModel() {
        valuesLive = new MutableLiveData<>();
        try {
            values[0] = EvlezoApp.getInstance().getPrefsManager().getInt("csh.vm_MVM_001", 0);
            values[1] = values[0];
            valuesLive.setValue(values);
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.vm_MVM", null);
        }
    }

    public final void addValue(int value) {
        // Zero, negative and repeated values are ignored; for example [3, 3] then addValue(5)
        // gives [3, 5], and a second addValue(5) changes nothing.
        if (value > 0 && value != values[1]) {
            values[0] = values[1];
            values[1] = value;
            valuesLive.setValue(values);
        }
    }
}
