package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.tapjoy.w;

/**
 * Seeds score and coins from EvlezoApp.counters, and hintCounts from the first
 * three entries of w.getHintCounts(). hintCap starts at 50 but is replaced by w.getHintCap() here.
 */
public final class LayoutViewModel extends ViewModel {
    public int hintCap = 50;
    public final MutableLiveData<Integer> score;
    public final MutableLiveData<Integer> coins;
    public final MutableLiveData<Integer[]> hintCounts;
    public final MutableLiveData<Integer> status;

    public LayoutViewModel() {
        score = new MutableLiveData<>();
        coins = new MutableLiveData<>();
        hintCounts = new MutableLiveData<>();

        status = new MutableLiveData<>();

        score.setValue(EvlezoApp.getInstance().counters[1]);
        coins.setValue(EvlezoApp.getInstance().counters[0]);
        // Copied slot by slot because hintCounts holds boxed Integer[] while w.getHintCounts() returns
        // int[].
        Integer[] values = new Integer[3];
        int[] counts = w.getHintCounts();
        values[0] = counts[0];
        values[1] = counts[1];
        values[2] = counts[2];
        hintCounts.setValue(values);
        status.setValue(0);
        hintCap = w.getHintCap();
    }
}
