/*
 * Horizontal row of three NumberPicker wheels built in code: hours 0 to 23, then minutes and
 * seconds 0 to 59, with a colon TextView between each. setTime fills the wheels and the three
 * getters read them back, one wheel each. The wheels are independent, so there is no carry from
 * seconds into minutes.
 */
package com.bravonia.alrbea.UI.CustomView;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * Picks a duration as hours, minutes and seconds, with one wheel each.
 */
public class TimePicker extends LinearLayout {
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;

    public TimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Forced left to right so hours stay on the left, then minutes, then seconds, even in a
        // right-to-left language such as Arabic.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        hourPicker = addPicker(context, 23);
        addSeparator(context);
        minutePicker = addPicker(context, 59);
        addSeparator(context);
        secondPicker = addPicker(context, 59);
    }

    /**
     * Creates one wheel from 0 to max, adds it to the row in call order, and returns it so the
     * constructor can keep a field for it.
     */
    private NumberPicker addPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Always two ASCII digits, whatever the device language, so 5 shows as 05.
        picker.setFormatter(value -> String.format(Locale.ENGLISH, "%02d", value));
        addView(picker);
        return picker;
    }

    private void addSeparator(Context context) {
        TextView separator = new TextView(context);
        separator.setText(":");
        // The padding is in raw pixels, not dp.
        separator.setPadding(8, 0, 8, 0);
        addView(separator);
    }

    /**
     * Each wheel is set on its own, so the order of the three calls does not matter.
     */
    public void setTime(int hour, int minute, int second) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
    }

    public int getCurrentHour() {
        return hourPicker.getValue();
    }

    public int getCurrentMinute() {
        return minutePicker.getValue();
    }

    public int getCurrentSeconds() {
        return secondPicker.getValue();
    }
}
