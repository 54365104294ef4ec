/*
 * Process-wide cache of typefaces loaded from app assets, keyed by asset path.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface tf = fontCache.get(fontname);
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), fontname);
            }
            catch (Exception e) {
                // A failed load returns null and is not cached, so the next call tries the asset
                // again.
                return null;
            }
            fontCache.put(fontname, tf);
        }
        return tf;
    }

}
