/*
 * Implements IEventDb as a lazily created singleton that obtains a database from AppController.db
 * on every call and passes it to EventSqlExecutioner. Each operation stands alone: the database is
 * obtained, used once and closed by try-with-resources. Any exception is printed and swallowed, so
 * callers never see a failure. A failed write leaves no trace beyond the printed stack trace, and
 * a failed read returns an empty list.
 */
package com.bravonia.alrbea.database.events;

import android.database.sqlite.SQLiteDatabase;

import com.bravonia.alrbea.AppController;
import com.bravonia.alrbea.Model.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * The event store on the event table of AppController.db. Failures are printed, and a failed
 * read gives an empty list.
 */
public class EventSqliteDb implements IEventDb {
    private static EventSqliteDb instance;

    private EventSqliteDb() {
    }

    /**
     * synchronized, so two threads making the first call at the same time still share one
     * instance.
     */
    public static synchronized EventSqliteDb instance() {
        if (instance == null) {
            instance = new EventSqliteDb();
        }
        return instance;
    }

    @Override
    public List<Event> getAll() {
        return query(false);
    }

    @Override
    public List<Event> getAllEnabled() {
        return query(true);
    }

    /**
     * Reads use getReadableDatabase. The return inside try runs before the close, and the list
     * from getAll is already fully built by then.
     */
    private List<Event> query(boolean onlyEnabled) {
        try (SQLiteDatabase mainDb = AppController.db.getReadableDatabase()) {
            return EventSqlExecutioner.getAll(mainDb, onlyEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only when opening or querying threw.
        return new ArrayList<>();
    }

    @Override
    public void add(Event event) {
        try (SQLiteDatabase mainDb = AppController.db.getWritableDatabase()) {
            EventSqlExecutioner.add(mainDb, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Event event) {
        try (SQLiteDatabase mainDb = AppController.db.getWritableDatabase()) {
            EventSqlExecutioner.update(mainDb, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(Event event) {
        try (SQLiteDatabase mainDb = AppController.db.getWritableDatabase()) {
            EventSqlExecutioner.delete(mainDb, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
