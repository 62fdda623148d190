package com.valtetor.hangman3.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;
import com.tapjoy.w;

/**
 * Holds keyboard settings loaded at construction. saveKeyboardSettings writes state back only when
 * it differs from what com.bumptech.glide.GameSettings.isKeyboardFramed() and getKeyboardLayout() report.
 */
public final class KeyboardViewModel extends ViewModel {
    public final MutableLiveData<Integer> difficulty;
    public final MutableLiveData<KeyboardState> state;
    public final MutableLiveData<Boolean> showTotalScore;
    public int layoutCount = 1;

    public KeyboardViewModel() {
        difficulty = new MutableLiveData<>();
        state = new MutableLiveData<>();
        showTotalScore = new MutableLiveData<>();

        difficulty.setValue(w.getSessionCount());
        KeyboardState mState = new KeyboardState();
        showTotalScore.setValue(w.isFeatureEnabled());
        // If a read or the parse fails, state is still set with whatever mState holds so far, and
        // layoutCount falls back to 1.
        try {
            mState.framed = com.bumptech.glide.GameSettings.isKeyboardFramed();
            mState.layout = com.bumptech.glide.GameSettings.getKeyboardLayout();
            state.setValue(mState);
            // The layout total comes from a string resource and must parse as an integer,
            // otherwise the catch applies.
            layoutCount = Integer.valueOf(EvlezoApp.getInstance().getApplicationContext().getString(R.string.keyboardView_total_layouts));
        } catch (Exception e) {
            state.setValue(mState);
            layoutCount = 1;
        }
    }

    public final void saveKeyboardSettings() {
        boolean savedFramed = com.bumptech.glide.GameSettings.isKeyboardFramed();
        // Both start at 1 so a failed read still leaves comparable numbers. The local layoutCount
        // shadows the field.
        int savedLayout = 1, layoutCount = 1;
        try {
            savedLayout = com.bumptech.glide.GameSettings.getKeyboardLayout();
            layoutCount = Integer.valueOf(EvlezoApp.getInstance().getApplicationContext().getString(R.string.keyboardView_total_layouts));
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.vm_GOVM", null);
        }

        // Writes only when framed or layout changed, and only if layout does not exceed the layout
        // total; a layout of 5 with 4 layouts is not saved.
        if (savedFramed != state.getValue().framed || savedLayout != state.getValue().layout) {
            if (state.getValue().layout <= layoutCount) {
                EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_KM_001", state.getValue().framed);
                EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_KM_003", true);
                EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_KM_002", state.getValue().layout);
                EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_KM_003", true);
            }
        }
    }

    /**
     * Defaults are framed with layout 0, which state keeps if the constructor's reads throw early.
     */
    public final class KeyboardState {
        public boolean framed = true;
        public int layout = 0;
    }

    public final void setDifficulty(int value) {
        difficulty.setValue(value);
    }
}
