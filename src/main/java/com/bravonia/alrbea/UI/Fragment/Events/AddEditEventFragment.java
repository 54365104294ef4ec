/*
 * Lets the user create or edit an Event with an enabled flag, a text, and start and end Umm
 * al-Qura calendars. The constructor used fixes isNew, which decides whether saving adds or
 * updates through the event repository and whether the delete button and enabled switch are shown.
 * onCreateView finds the widgets, wires their listeners, then labels the buttons from the event.
 * The pickers write straight into the event's calendars and relabel the buttons. The text is
 * copied from the EditText only when saving or deleting. Save, cancel and delete all finish by
 * calling onBackPressed.
 */
package com.bravonia.alrbea.UI.Fragment.Events;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.bravonia.alrbea.Model.Event;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.database.Repositories;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

public class AddEditEventFragment extends AlrabeeaTimesFragment {
    /**
     * The single object every picker and listener changes in place; for an existing event this is
     * the instance handed to the constructor.
     */
    Event event;
    /**
     * Fixed at construction; it selects add versus update in save and drives both visibility rules
     * in reloadBtns.
     */
    private final boolean isNew;
    // Widgets
    SwitchCompat sw;
    Button sTime, sDate, eDate, eTime, save, cancel, delete;
    EditText text;

    //Constructor if event exists
    public AddEditEventFragment(Event event) {
        this.event = event;
        this.isNew = false;
    }

    //Constructor for new one
    public AddEditEventFragment() {
        // A new event starts with whatever Event's no-argument constructor gives, including the
        // calendars the buttons first display.
        this.event = new Event();
        this.isNew = true;
    }
    // Life Cycle
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_edit_event, container, false);
        initView(view);
        setAction();
        reloadBtns();
        return view;
    }
    // initial view by  its id
    private void initView(View view) {
        sw = view.findViewById(R.id.enableDisablePhoto_SwitchCompat_AddPhotoFragment);
        text = view.findViewById(R.id.message_EditText_CreateMovingMessageFragment);
        sDate = view.findViewById(R.id.btn_sDate);
        eDate = view.findViewById(R.id.btn_eDate);
        sTime = view.findViewById(R.id.btn_sTime);
        eTime = view.findViewById(R.id.btn_eTime);
        save = view.findViewById(R.id.btn_add);
        cancel = view.findViewById(R.id.btn_cancel);
        delete = view.findViewById(R.id.btn_delete);
    }
    // Setting Actions for Events included
    private void setAction() {
        // The switch and text field are filled from the event before any listener can change it.
        sw.setChecked(event.enabled);
        // Toggling writes to the event at once, but this reaches the database only if save is
        // pressed afterwards.
        sw.setOnClickListener(view -> event.enabled = sw.isChecked());
        text.setText(event.text);
        // 0 selects the start calendar; any other value selects the end calendar, as pickDate and
        // pickTime test only which == 0.
        sDate.setOnClickListener(view -> pickDate(0));
        eDate.setOnClickListener(view -> pickDate(1));
        sTime.setOnClickListener(view -> pickTime(0));
        eTime.setOnClickListener(view -> pickTime(1));
        save.setOnClickListener(this::save);
        cancel.setOnClickListener(this::cancel);
        delete.setOnClickListener(this::delete);
    }
    // Delete if not new Event
    private void delete(View view) {
        // Goes through getCurrentEvent, so the deleted object carries the current text; the button
        // is hidden for new events, so only a stored event reaches here.
        Repositories.getEventDb().delete(getCurrentEvent());
        onBackPressed();
    }
    // Go Back to Old fragment
    private void cancel(View view) {
        onBackPressed();
    }
    // Event that is edited/New
    private Event getCurrentEvent() {
        // The only place the typed text enters the event, so both save and delete must go through
        // this method.
        event.text = text.getText().toString();
        return event;
    }
    // Save the selected Events
    private void save(View view) {
        if (isNew)
            Repositories.getEventDb().add(getCurrentEvent());
        else
            Repositories.getEventDb().update(getCurrentEvent());
        onBackPressed();
    }
    // Show date picker Dialog
    void pickDate(int which) {
        // cal is a reference to the event's own calendar, not a copy, so the callback below edits
        // the event directly.
        UmmalquraCalendar cal = which == 0 ? event.sCal : event.eCal;
        Utils.initConfirmDialogDate(getAppCompatActivity(), cal, o -> {
            // Only the instant is copied from the dialog's result, so the event keeps its own
            // calendar object.
            cal.setTimeInMillis(o.getTimeInMillis());
            reloadBtns();
        });
    }
    // Show time Picker Dialog
    @SuppressLint("SetTextI18n")
    void pickTime(int which) {
        UmmalquraCalendar cal = which == 0 ? event.sCal : event.eCal;
        // Opens a 12-hour picker (last argument false), preset to the calendar's current hour and
        // minute.
        new TimePickerDialog(requireContext(), (v, h, m) -> {
            // Only hour and minute change; the date chosen with pickDate stays as it was.
            cal.set(UmmalquraCalendar.HOUR_OF_DAY, h);
            cal.set(UmmalquraCalendar.MINUTE, m);
            reloadBtns();
        }, cal.get(UmmalquraCalendar.HOUR_OF_DAY), cal.get(UmmalquraCalendar.MINUTE), false).show();
    }
    // Update button texts with event data
    @SuppressLint("SetTextI18n")
    private void reloadBtns() {
        // The date button shows the localized long month name, then the two-digit day; for the 5th
        // it ends in "05".
        sDate.setText(event.sCal.getDisplayName(UmmalquraCalendar.MONTH, UmmalquraCalendar.LONG, Utils.getLocale()) + " " + Utils.formatUmmalquraCalendar("dd", event.sCal.getTime()));
        sTime.setText(Utils.formatUmmalquraCalendar("hh:mm a", event.sCal.getTime()));
        eDate.setText(event.eCal.getDisplayName(UmmalquraCalendar.MONTH, UmmalquraCalendar.LONG, Utils.getLocale()) + " " + Utils.formatUmmalquraCalendar("dd", event.eCal.getTime()));
        eTime.setText(Utils.formatUmmalquraCalendar("hh:mm a", event.eCal.getTime()));
        // Re-applied on every reload although isNew never changes, so new events never show delete
        // or the enabled switch.
        delete.setVisibility(isNew ? View.GONE : View.VISIBLE);
        sw.setVisibility(!isNew ? View.VISIBLE : View.GONE);
    }
}
