/*
 * SQLite helper for the app's main database, which holds two photo gallery tables and an event
 * table filled with Islamic calendar events. onCreate builds the gallery and image tables and then
 * calls initEventTable. initEventTable drops and recreates the event table and inserts each Event
 * from getAllEvents through EventSqlExecutioner.add. Event start and end times are set as Umm
 * al-Qura month, day and time fields. onUpgrade either reseeds only the events or rebuilds all
 * tables, depending on the target version.
 */
package com.bravonia.alrbea.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravonia.alrbea.Enum.IslamicEvent;
import com.bravonia.alrbea.Model.Event;
import com.bravonia.alrbea.database.events.EventSqlExecutioner;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.ArrayList;
import java.util.List;

public class MainDatabase extends SQLiteOpenHelper {

    //this class save the photoGallery

    public static final String PHOTO_GALLERY = "photo_gallery";
    public static final String PHOTO_GALLERY_IMAGE = "photo_gallery_image";
    public static final String EVENT = "event";

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 5;

    // Database Name
    public static final String DATABASE_NAME = "contactsManager";

    /**
     * Event rows keep the text, the start and end calendars in sCal and eCal, and an enabled flag
     * that defaults to 1.
     */
    private final String createEventTable = "CREATE TABLE " + MainDatabase.EVENT
            + " (id INTEGER PRIMARY KEY AUTOINCREMENT ,"
            + "text TEXT ,"
            + "sCal INTEGER ,"
            + "eCal INTEGER ,"
            + "enabled INTEGER default 1 "
            + ")";

    public MainDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_GALLERY_TABLE = "CREATE TABLE " + PHOTO_GALLERY + " (id INTEGER PRIMARY KEY AUTOINCREMENT , name TEXT )";
        db.execSQL(CREATE_GALLERY_TABLE);

        String CREATE_GALLERY_IMAGE_TABLE = "CREATE TABLE " + PHOTO_GALLERY_IMAGE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT ,gallery_id INTEGER, imageData TEXT)";
        db.execSQL(CREATE_GALLERY_IMAGE_TABLE);

        initEventTable(db);
    }

    /**
     * The table is dropped before it is recreated, so every call replaces any stored event rows,
     * including changed enabled flags, with the default set.
     */
    void initEventTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + EVENT);
        db.execSQL(createEventTable);
        List<Event> events = getAllEvents();
        for(Event event : events){
            EventSqlExecutioner.add(db,event);
        }
    }

    /**
     * Builds one event per IslamicEvent value, except THE_NIGHT_OF_DECREE, which becomes four
     * events; fields that are never set, such as the year, keep the values of the newly created
     * calendar.
     */
    private List<Event> getAllEvents() {
        List<Event> events = new ArrayList<>();
        for (IslamicEvent e :IslamicEvent.values()){
            Event event = new Event();
            if (e == IslamicEvent.THE_NIGHT_OF_DECREE){
                // i takes the values 20, 22, 24 and 26, giving four nights; each runs from 18:00
                // on day i to 04:00 on day i+1 of e.sMonth, for example from day 20 at 18:00 to
                // day 21 at 04:00.
                for(int i = 20 ; i < 28 ; i+=2){
                    Event e2 = new Event();
                    e2.text = e.getName();
                    e2.sCal = new UmmalquraCalendar();
                    e2.sCal.set(UmmalquraCalendar.MONTH , e.sMonth );
                    e2.sCal.set(UmmalquraCalendar.DAY_OF_MONTH , i );
                    e2.sCal.set(UmmalquraCalendar.HOUR_OF_DAY , 18 );
                    e2.sCal.set(UmmalquraCalendar.MINUTE , 0 );
                    e2.sCal.set(UmmalquraCalendar.SECOND, 00);
                    e2.eCal = new UmmalquraCalendar();
                    e2.eCal.set(UmmalquraCalendar.MONTH , e.sMonth );
                    e2.eCal.set(UmmalquraCalendar.DAY_OF_MONTH , i+1 );
                    e2.eCal.set(UmmalquraCalendar.HOUR_OF_DAY , 4 );
                    e2.eCal.set(UmmalquraCalendar.MINUTE , 0 );
                    e2.eCal.set(UmmalquraCalendar.SECOND, 0);
                    e2.enabled = true;
                    events.add(e2);
                }
                // Skips the single-event path below, so the night of decree adds only the four
                // events built above.
                continue;
            }
            event.text = e.getName();
            event.sCal = new UmmalquraCalendar();
            event.sCal.set(UmmalquraCalendar.MONTH , e.sMonth );
            event.sCal.set(UmmalquraCalendar.DAY_OF_MONTH , e.sDay );
            event.sCal.set(UmmalquraCalendar.HOUR_OF_DAY , 0 );
            event.sCal.set(UmmalquraCalendar.MINUTE , 0 );
            event.sCal.set(UmmalquraCalendar.SECOND, 00);
            event.eCal = new UmmalquraCalendar();
            // The end starts as a copy of the start (midnight of e.sDay) and is then moved forward
            // by the event's length.
            event.eCal.setTimeInMillis(event.sCal.getTimeInMillis());
            // Lengths are 3 days for FIRST_DAYS_OF_EID_AL_FITR, 23 days for SIX_FROM_SHAWWAL and 1
            // day for all others; for example, a start on day 10 at 00:00 ends on day 11 at 00:00,
            // and add rolls into the next month when needed.
            if (e == IslamicEvent.FIRST_DAYS_OF_EID_AL_FITR){
                event.eCal.add(UmmalquraCalendar.DAY_OF_MONTH, 3);
            }else if (e == IslamicEvent.SIX_FROM_SHAWWAL){
                event.eCal.add(UmmalquraCalendar.DAY_OF_MONTH, 23);
            }else {
                event.eCal.add(UmmalquraCalendar.DAY_OF_MONTH, 1);
            }
            event.enabled = true;
            events.add(event);
        }
        return events;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only newVersion is checked: for targets 3 to 5 only the event table is rebuilt and
        // gallery data is kept; for any other target both gallery tables are dropped and onCreate
        // rebuilds everything, events included.
        if ( newVersion >= 3 && newVersion <= 5) {
            initEventTable(db);
        }else {
            // Drop older table if existed
            db.execSQL("DROP TABLE IF EXISTS " + PHOTO_GALLERY);
            db.execSQL("DROP TABLE IF EXISTS " + PHOTO_GALLERY_IMAGE);
            // Create tables again
            onCreate(db);
        }
    }
}
