package com.google.android.exoplayer2.drm;

import android.content.Context;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.hangman3.tools.EvlezoApp;

import java.util.Locale;

/**
 * The game's word categories.
 */
public final class Categories {
    private Categories() {
    }

    /**
     * Title and description strings of a word category: {catNN_title, catNN_desc}, NN being the
     * category number in two digits. A category without a title string gives the default
     * {cat00_title, 0}, and 0 as the description means there is none.
     */
    public static Integer[] getTitleAndDescription(int category) {
        try {
            Context context = EvlezoApp.getInstance().getApplicationContext();
            String prefix = String.format(Locale.ROOT, "cat%02d_", category);
            String packageName = EvlezoApp.getInstance().getAppPackageName();
            int title = context.getResources().getIdentifier(prefix + "title", "string", packageName);
            if (category > 0 && title != 0) {
                int description = context.getResources().getIdentifier(prefix + "desc", "string", packageName);
                return new Integer[]{title, description};
            }
        } catch (Exception e) {
            EvlezoApp.logError(e, "csh.u_PBF", null);
        }
        return new Integer[]{R.string.cat00_title, 0};
    }
}
