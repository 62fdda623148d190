package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.n;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.tapjoy.w;

/**
 * Seeds layoutIndex and keyboardIndex from EvlezoApp.currentIndices, and layoutValues from the
 * first three entries of w.j(). limit starts at 50 but is replaced by w.q() here.
 */
public final class LayoutViewModel extends ViewModel {
    public int limit = 50;
    public final n<Integer> layoutIndex;
    public final n<Integer> keyboardIndex;
    public final n<Integer[]> layoutValues;
    public final n<Integer> chances;

    public LayoutViewModel() {
        layoutIndex = new n<>();
        keyboardIndex = new n<>();
        layoutValues = new n<>();

        chances = new n<>();

        layoutIndex.j(EvlezoApp.getInstance().currentIndices[1]);
        keyboardIndex.j(EvlezoApp.getInstance().currentIndices[0]);
        // Copied slot by slot because layoutValues holds boxed Integer[] while w.j() returns
        // int[].
        Integer[] values = new Integer[3];
        int[] counts = w.j();
        values[0] = counts[0];
        values[1] = counts[1];
        values[2] = counts[2];
        layoutValues.j(values);
        chances.j(0);
        limit = w.q();
    }
}
