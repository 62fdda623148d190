package com.facebook.internal;

/**
 * Holds one static int of the game; the game only reads it.
 */
public final class e {
    public static int b_3;

    private e() {
    }
}
