// Stand-in for QuadFlask's com.flask.colorpicker.OnColorSelectedListener, written from the app's
// callers: told of each colour the user taps in a ColorPickerView.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
