/*
 * Maps Event objects to and from rows of MainDatabase.EVENT on a database the caller supplies.
 * add, update and delete each build one statement from the event; update and delete match on
 * event.id, so an event must have been added or read back before it carries a real row id.
 * toValues writes start and end as epoch milliseconds, and getAll turns them back into
 * UmmalquraCalendar instances through toCalendar. Only the instant survives a round trip; any
 * other state of the original calendar objects is not stored.
 */
package com.bravonia.alrbea.database.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravonia.alrbea.Model.Event;
import com.bravonia.alrbea.database.MainDatabase;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL on the event table of the database it is handed; it never opens or closes one itself, so it
 * also works inside MainDatabase.onCreate. Start and end are stored as epoch milliseconds.
 */
public class EventSqlExecutioner {

    /**
     * Inserts the event and sets its id to the new row's id.
     */
    public static long add(SQLiteDatabase db, Event event) {
        long id = db.insert(MainDatabase.EVENT, null, toValues(event));
        // SQLiteDatabase.insert returns -1 when the row could not be written; event.id is then
        // left unchanged, and -1 is still returned to the caller.
        if (id >= 0) {
            // Event.id holds an int, so the long row id is narrowed here.
            event.id = (int) id;
        }
        return id;
    }

    public static void update(SQLiteDatabase db, Event event) {
        // Every column except id is rewritten from the event. When no row has this id, nothing
        // changes and no error is raised.
        db.update(MainDatabase.EVENT, toValues(event), "id = ?", new String[]{String.valueOf(event.id)});
    }

    public static void delete(SQLiteDatabase db, Event event) {
        db.delete(MainDatabase.EVENT, "id = ?", new String[]{String.valueOf(event.id)});
    }

    /**
     * Events in id order; with onlyEnabled, only those whose enabled flag is set.
     */
    public static List<Event> getAll(SQLiteDatabase db, boolean onlyEnabled) {
        List<Event> events = new ArrayList<>();
        // The column order fixes the indexes read below, from 0 for id to 4 for enabled. A null
        // selection returns every row. The cursor is closed by try-with-resources even if reading
        // throws.
        try (Cursor cursor = db.query(MainDatabase.EVENT, new String[]{"id", "text", "sCal", "eCal", "enabled"},
                onlyEnabled ? "enabled = ?" : null, onlyEnabled ? new String[]{"1"} : null, null, null, "id")) {
            while (cursor.moveToNext()) {
                Event event = new Event();
                event.id = cursor.getInt(0);
                event.text = cursor.getString(1);
                event.sCal = toCalendar(cursor.getLong(2));
                event.eCal = toCalendar(cursor.getLong(3));
                // toValues stores 1 or 0, so any other stored value reads as disabled.
                event.enabled = cursor.getInt(4) == 1;
                events.add(event);
            }
        }
        return events;
    }

    /**
     * id is not among the values, so update never rewrites it and add takes it from the insert
     * result.
     */
    private static ContentValues toValues(Event event) {
        ContentValues values = new ContentValues();
        values.put("text", event.text);
        // getTimeInMillis gives an instant that does not depend on the calendar's time zone.
        values.put("sCal", event.sCal.getTimeInMillis());
        values.put("eCal", event.eCal.getTimeInMillis());
        values.put("enabled", event.enabled ? 1 : 0);
        return values;
    }

    private static UmmalquraCalendar toCalendar(long millis) {
        // A new calendar starts at the current time; setTimeInMillis then moves it to the stored
        // instant.
        UmmalquraCalendar calendar = new UmmalquraCalendar();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
