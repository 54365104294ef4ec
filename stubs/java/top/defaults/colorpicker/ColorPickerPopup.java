// Stand-in for duanhong169's top.defaults.colorpicker.ColorPickerPopup, written from the app's
// callers: a dialog with hue and saturation sliders (plus brightness and alpha when enabled), a
// preview swatch and the colour's hex value when asked for; OK hands the colour to the observer.
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class ColorPickerPopup {

    public abstract static class ColorPickerObserver {
        public abstract void onColorPicked(int color);
    }

    private final Builder settings;

    private ColorPickerPopup(Builder settings) {
        this.settings = settings;
    }

    /** Shows the dialog; the parent view is not needed for a dialog. */
    public void show(View parent, ColorPickerObserver observer) {
        Context context = settings.context;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        View indicator = new View(context);
        TextView value = new TextView(context);
        if (settings.showIndicator) column.addView(indicator, LinearLayout.LayoutParams.MATCH_PARENT, padding * 3);
        if (settings.showValue) column.addView(value);

        float[] hsv = new float[3];
        Color.colorToHSV(settings.initialColor, hsv);
        if (!settings.enableBrightness) hsv[2] = 1f;
        // Hue and saturation come from two sliders here; the library picks them on a colour wheel
        // and uses sliders only for brightness and alpha.
        SeekBar hue = slider(column, 360, Math.round(hsv[0]), true);
        SeekBar saturation = slider(column, 100, Math.round(hsv[1] * 100), true);
        SeekBar brightness = slider(column, 100, Math.round(hsv[2] * 100), settings.enableBrightness);
        SeekBar alpha = slider(column, 255, settings.enableAlpha ? Color.alpha(settings.initialColor) : 255,
                settings.enableAlpha);
        int[] color = new int[1];
        Runnable update = () -> {
            color[0] = Color.HSVToColor(alpha.getProgress(), new float[]{hue.getProgress(),
                    saturation.getProgress() / 100f, brightness.getProgress() / 100f});
            indicator.setBackgroundColor(color[0]);
            value.setText(settings.enableAlpha ? String.format(Locale.ROOT, "#%08X", color[0])
                    : String.format(Locale.ROOT, "#%06X", color[0] & 0xFFFFFF));
        };
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                update.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (SeekBar seekBar : new SeekBar[]{hue, saturation, brightness, alpha}) {
            seekBar.setOnSeekBarChangeListener(listener);
        }
        update.run();

        new AlertDialog.Builder(context)
                .setView(column)
                .setPositiveButton(settings.okTitle, (dialog, which) -> observer.onColorPicked(color[0]))
                .setNegativeButton(settings.cancelTitle, null)
                .show();
    }

    private static SeekBar slider(LinearLayout column, int max, int progress, boolean shown) {
        SeekBar seekBar = new SeekBar(column.getContext());
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        if (shown) column.addView(seekBar);
        return seekBar;
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.WHITE;
        private boolean enableBrightness = true;
        private boolean enableAlpha;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator = true;
        private boolean showValue = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder enableBrightness(boolean enable) {
            enableBrightness = enable;
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
