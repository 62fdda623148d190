package com.tapjoy;

public final class b {

    // Placements by name; callers synchronize on the map itself.
    public static com.tapjoy.internal.m<String, TJPlacement> a = new com.tapjoy.internal.m<>();
}
