package com.valtetor.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

/**
 * FontManager Una clase para organizar la información de las fuentes personalizadas.
 * <p>
 * Especificamente, esta clase tiene un campo 'fontCache'
 * de tipo <code>Hashtable&lt;String, Typeface&gt;</code> donde contiene la informacion
 * en cache del Typeface de cada archivo de fuente para un acceso
 * rapido de carga.
 *
 */
public final class FontManager {
    public static final Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    /**
     * Returns the cached Typeface for name, loading it from assets on first use. It returns null
     * when loading fails. A failure is not cached, so a later call tries again.
     */
    public static Typeface loadTypeface(Context context, String name) {
        // Holding the lock across the check, the load and the put stops two threads from creating
        // the same font twice.
        synchronized (fontCache) {
            if (!fontCache.containsKey(name)) {
                Typeface typeface;
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), name);
                    fontCache.put(name, typeface);
                } catch (Exception ex) {
                    Log.e("FontManager", "No se encontro la fuente '" + name + "' debido a " + ex.getMessage());
                    return null;
                }
            }
            return fontCache.get(name);
        }
    }
}
