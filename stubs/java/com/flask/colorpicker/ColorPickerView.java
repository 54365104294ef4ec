// Stand-in for QuadFlask's com.flask.colorpicker.ColorPickerView, written from the app's callers:
// the picker that ColorPickerDialogBuilder shows. Here it is a preview bar over a grid of colour
// swatches, density hues across, rows from pale to dark, and a row of greys; a tap selects one.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {

    public enum WHEEL_TYPE {
        CIRCLE
    }

    private final View preview;
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        setOrientation(VERTICAL);
        int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int columns = Math.max(2, density);
        int rows = Math.max(2, columns / 2);
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, cell * 2));
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(columns);
        for (int row = 0; row <= rows; row++) {
            for (int column = 0; column < columns; column++) {
                float shade = (row + 1f) / (rows + 1f);
                int color = row == rows
                        ? Color.HSVToColor(new float[]{0f, 0f, 1f - column / (columns - 1f)})
                        : Color.HSVToColor(new float[]{360f * column / columns,
                        shade <= 0.5f ? shade * 2 : 1f, shade <= 0.5f ? 1f : (1f - shade) * 2 + 0.1f});
                View swatch = new View(context);
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(v -> select(color));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
                params.width = cell;
                params.height = cell;
                grid.addView(swatch, params);
            }
        }
        addView(grid, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        selectedColor = initialColor;
        preview.setBackgroundColor(initialColor);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void select(int color) {
        selectedColor = color;
        preview.setBackgroundColor(color);
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }
}
