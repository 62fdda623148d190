/*
 * Implements i2 for placements found by name in the shared map b.a. Methods a and b first hand a
 * non-null callback a new a holding the name. Methods b and c then look up the TJPlacement and,
 * when it and its field c exist, call f or g on that field; b also passes value to d0.x first.
 * Method d ignores its input.
 */
package com.tapjoy;

import com.tapjoy.internal.g2;
import com.tapjoy.internal.i2;

public final class b$a implements i2 {
    @Override
    public final void a(String placementName, g2 callback) {
        if (callback != null) {
            callback.a(new a(placementName));
        }
    }

    @Override
    public final void b(String placementName, String value, g2 callback) {
        TJPlacement placement;
        if (callback != null) {
            callback.a(new a(placementName));
        }
        // The lookup holds the map's own lock, and the calls that follow run after it is released.
        synchronized (b.a) {
            placement = b.a.get(placementName);
        }
        if (placement != null) {
            d0.x(value);
            n placementContent = placement.c;
            if (placementContent != null) {
                placementContent.f();
            }
        }
    }

    @Override
    public final void c(String placementName) {
        TJPlacement placement;
        synchronized (b.a) {
            placement = b.a.get(placementName);
        }
        if (placement != null) {
            n placementContent = placement.c;
            if (placementContent != null) {
                placementContent.g();
            }
        }
    }

    @Override
    public final void d(String placementName) {
    }
}
