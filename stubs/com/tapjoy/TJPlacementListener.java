// Stand-in for the Tapjoy SDK (not served by any registry): listener of a placement (the stand-in sends no events).
package com.tapjoy;

public interface TJPlacementListener {
}
