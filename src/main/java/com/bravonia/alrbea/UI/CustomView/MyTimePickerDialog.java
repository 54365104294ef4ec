/*
 * Alert dialog that wraps the hours-minutes-seconds TimePicker and fills it with the starting
 * values. On OK it reads the three wheels and passes them, with the picker, to the listener. The
 * negative button only cancels, so the listener is not called.
 */
package com.bravonia.alrbea.UI.CustomView;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog with a TimePicker of hours, minutes and seconds; OK hands the picked values to the
 * listener, cancel leaves them.
 */
public class MyTimePickerDialog extends AlertDialog {

    /**
     * Gets the picker itself plus its values: hours 0 to 23, minutes and seconds 0 to 59.
     */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    /**
     * The wheels always run from 0 to 23 hours, so is24HourView changes nothing.
     */
    public MyTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, int seconds, boolean is24HourView) {
        super(context);
        TimePicker timePicker = new TimePicker(context);
        timePicker.setTime(hourOfDay, minute, seconds);
        setView(timePicker);
        // The wheels are read when OK is pressed, not when the dialog is built, so the values are
        // those showing at that moment. A null listener makes OK a plain close.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (listener != null) {
                listener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute(), timePicker.getCurrentSeconds());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> cancel());
    }
}
