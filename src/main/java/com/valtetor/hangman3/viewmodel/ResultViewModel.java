/*
 * Turns a result number into resultCode while enabled is true: the listed codes pass through
 * unchanged and any other becomes 73.
 */
package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ResultViewModel extends ViewModel {
    public final MutableLiveData<Integer[]> values;
    public final MutableLiveData<Integer> resultCode;
    public int code = -1;
    public String message = null;
    public boolean enabled = false;

    public ResultViewModel() {
        values = new MutableLiveData<>();
        resultCode = new MutableLiveData<>();

        // Starts as four slots of -1.
        values.setValue(new Integer[]{-1, -1, -1, -1});
    }

    public final void setResult(int result, String message) {
        // While enabled is false the call does nothing, not even storing message.
        if (enabled) {
            this.message = message;
            switch (result) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 15:
                case 30:
                case 71:
                case 72:
                case 73:
                    resultCode.setValue(result);
                    break;
                // For example a result of 5 or 99 is published as 73.
                default:
                    resultCode.setValue(73);
                    break;
            }
        }
    }
}
