// Stand-in for QuadFlask's com.flask.colorpicker.builder.ColorPickerClickListener, written from the
// app's callers: the positive button's listener, handed the selected colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
