package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.tapjoy.w;

/**
 * Seeds layoutIndex and keyboardIndex from EvlezoApp.counters, and layoutValues from the first
 * three entries of w.getHintCounts(). limit starts at 50 but is replaced by w.getHintCap() here.
 */
public final class LayoutViewModel extends ViewModel {
    public int limit = 50;
    public final MutableLiveData<Integer> layoutIndex;
    public final MutableLiveData<Integer> keyboardIndex;
    public final MutableLiveData<Integer[]> layoutValues;
    public final MutableLiveData<Integer> chances;

    public LayoutViewModel() {
        layoutIndex = new MutableLiveData<>();
        keyboardIndex = new MutableLiveData<>();
        layoutValues = new MutableLiveData<>();

        chances = new MutableLiveData<>();

        layoutIndex.setValue(EvlezoApp.getInstance().counters[1]);
        keyboardIndex.setValue(EvlezoApp.getInstance().counters[0]);
        // Copied slot by slot because layoutValues holds boxed Integer[] while w.getHintCounts() returns
        // int[].
        Integer[] values = new Integer[3];
        int[] counts = w.getHintCounts();
        values[0] = counts[0];
        values[1] = counts[1];
        values[2] = counts[2];
        layoutValues.setValue(values);
        chances.setValue(0);
        limit = w.getHintCap();
    }
}
