/*
 * Text view that takes its typeface from a custom XML attribute. Each constructor reads the view's
 * CustomFontTextView styleable and takes the string at index 0 as a font family label. It passes
 * that label to selectTypeface, which matches it against string resources and loads the matching
 * asset through the shared FontCache. A missing or unmatched label leaves the default typeface.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bravonia.alrbea.R;

public class CustomFontTextView extends AppCompatTextView {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);

        int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        // Index 0 is the first attribute in the styleable. getString yields null when the XML does
        // not set it, and selectTypeface maps null to the default.
        String customFont = array.getString(0);
        Typeface tf = selectTypeface(context, customFont, textStyle);


        setTypeface(tf);

        // The array goes back to the framework only after getString, because a recycled TypedArray
        // must not be read.
        array.recycle();
    }

    private Typeface selectTypeface(Context context, String fontFamily, int textStyle) {
        // No font attribute set: fall back to the default typeface
        if (fontFamily == null) {
            return null;
        }
        // Labels are checked in order and the first equal one wins. Each branch names an asset
        // file, and FontCache returns null if that file cannot be loaded, so a bad asset also ends
        // in the default typeface.
        if (fontFamily.contentEquals(context.getString(R.string.font_name_ajannat))) {
            return FontCache.getTypeface("a_jannat_lt_bold.ttf", context);

        } else if (fontFamily.contentEquals(context.getString(R.string.font_name_alhurra))) {
            return FontCache.getTypeface("alhurra_font_bold.ttf", context);
        } else if (fontFamily.contentEquals(context.getString(R.string.font_name_arbfonts))) {
            return FontCache.getTypeface("arbfonts_aljazeera.ttf", context);
        }
        else if (fontFamily.contentEquals(context.getString(R.string.font_name_din_next))) {
            return FontCache.getTypeface("din_next_lt_w23_heavy.ttf", context);
        }
        else if (fontFamily.contentEquals(context.getString(R.string.font_name_diodum))) {
            return FontCache.getTypeface("diodrum_arabic_bold.ttf", context);
        }
        else if (fontFamily.contentEquals(context.getString(R.string. font_name_droid_arabic))) {
            return FontCache.getTypeface("droid_arabic_kufi.ttf", context);
        }
        else if (fontFamily.contentEquals(context.getString(R.string.font_name_droid_arbic_bold))) {
            return FontCache.getTypeface("droid_arabic_kufi_bold.ttf", context);
        }
        else if (fontFamily.contentEquals(context.getString(R.string.font_name_nawar))) {
            return FontCache.getTypeface("nawar_font.ttf", context);
        }
        else if (fontFamily.contentEquals(context.getString(R.string.font_name_roboto))) {
            return FontCache.getTypeface("roboto_medium.ttf", context);
        }

        // A label that matches none of the resource strings falls through to the default typeface.
        return null;

    }
}
