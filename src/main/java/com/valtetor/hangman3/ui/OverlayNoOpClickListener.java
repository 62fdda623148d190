/*
 * Both shared instances ignore their kind, because every branch of onClick just breaks. Setting
 * either one on an overlay takes the tap and does nothing else with it.
 */
package com.valtetor.hangman3.ui;

import android.view.View;

/**
 * Click listener that consumes clicks without doing anything.
 */
public final class OverlayNoOpClickListener implements View.OnClickListener {
    public static final OverlayNoOpClickListener INSTANCE_ZERO = new OverlayNoOpClickListener(0);
    public static final OverlayNoOpClickListener INSTANCE_ONE = new OverlayNoOpClickListener(1);

    public final int kind;

    public OverlayNoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: break;
            default: break;
        }
    }
}
