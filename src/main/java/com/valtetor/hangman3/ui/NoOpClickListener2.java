package com.valtetor.hangman3.ui;

import android.view.View;

/**
 * Click listener that consumes clicks without doing anything.
 */
public final class NoOpClickListener2 implements View.OnClickListener {
    public static final NoOpClickListener2 INSTANCE_ZERO = new NoOpClickListener2(0);
    public static final NoOpClickListener2 INSTANCE_ONE = new NoOpClickListener2(1);

    /**
     * Only tells the two shared instances apart; every branch of onClick does nothing.
     */
    public final int kind;

    public NoOpClickListener2(int kind) {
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
