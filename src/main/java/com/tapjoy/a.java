/*
 * Holds a placement name in final field a as an h2 value.
 */
package com.tapjoy;

import com.tapjoy.internal.h2;

public final class a implements h2 {
    public final String a;

    public a(String placementName) {
        this.a = placementName;
    }
}
