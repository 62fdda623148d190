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
    public final MutableLiveData<Integer> selectedIndex;
    public final MutableLiveData<KeyboardState> state;
    public final MutableLiveData<Boolean> enabled;
    public int layoutCount = 1;

    public KeyboardViewModel() {
        selectedIndex = new MutableLiveData<>();
        state = new MutableLiveData<>();
        enabled = new MutableLiveData<>();

        selectedIndex.setValue(w.getSessionCount());
        KeyboardState mState = new KeyboardState();
        enabled.setValue(w.isFeatureEnabled());
        // If a read or the parse fails, state is still set with whatever mState holds so far, and
        // layoutCount falls back to 1.
        try {
            mState.active = com.bumptech.glide.GameSettings.isKeyboardFramed();
            mState.count = com.bumptech.glide.GameSettings.getKeyboardLayout();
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
        boolean isActive = com.bumptech.glide.GameSettings.isKeyboardFramed();
        // Both start at 1 so a failed read still leaves comparable numbers. The local layoutCount
        // shadows the field.
        int totalCount = 1, layoutCount = 1;
        try {
            totalCount = com.bumptech.glide.GameSettings.getKeyboardLayout();
            layoutCount = Integer.valueOf(EvlezoApp.getInstance().getApplicationContext().getString(R.string.keyboardView_total_layouts));
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.vm_GOVM", null);
        }

        // Writes only when active or count changed, and only if count does not exceed the layout
        // total; a count of 5 with 4 layouts is not saved.
        if (isActive != state.getValue().active || totalCount != state.getValue().count) {
            if (state.getValue().count <= layoutCount) {
                EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_KM_001", state.getValue().active);
                EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_KM_003", true);
                EvlezoApp.getInstance().getPrefsManager().putInt("csh.m_KM_002", state.getValue().count);
                EvlezoApp.getInstance().getPrefsManager().putBoolean("csh.m_KM_003", true);
            }
        }
    }

    /**
     * Defaults are active with count 0, which state keeps if the constructor's reads throw early.
     */
    public final class KeyboardState {
        public boolean active = true;
        public int count = 0;
    }

    public final void setSelectedIndex(int value) {
        selectedIndex.setValue(value);
    }
}
