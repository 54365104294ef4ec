/*
 * Exercises the IEventDb returned by Repositories against the database that AppController opens
 * under Robolectric, including whatever rows it seeds. Each test finds its own row by the id that
 * add wrote into the event, not by list position, so seeded events do not disturb the checks. The
 * enabled test counts the enabled events before and after its change. This shows that a row
 * switched off stays out of getAllEnabled and leaves that count unchanged.
 */
package com.bravonia.alrbea.database.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravonia.alrbea.Model.Event;
import com.bravonia.alrbea.database.Repositories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The event store as the event screens reach it, on the database that AppController opens. */
@RunWith(RobolectricTestRunner.class)
public class EventSqliteDbTest {

    /**
     * Obtained once per test instance; JUnit creates a new instance for every test method.
     */
    private final IEventDb db = Repositories.getEventDb();

    /**
     * A linear search by id. It returns null when the id is absent, which is how deletion and
     * filtering are checked.
     */
    private static Event find(List<Event> events, int id) {
        for (Event event : events) {
            if (event.id == id) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void addUpdateAndDeleteKeepTheEventsFields() {
        Event event = new Event();
        event.text = "درس الجمعة";
        // The times are set on the calendars a new Event already holds. The end is 86_400_000 ms,
        // one day, after the start.
        event.sCal.setTimeInMillis(1_700_000_000_000L);
        event.eCal.setTimeInMillis(1_700_086_400_000L);
        // add writes the new row id into event.id, and every lookup below depends on it.
        db.add(event);

        Event stored = find(db.getAll(), event.id);
        assertEquals("درس الجمعة", stored.text);
        assertEquals(1_700_000_000_000L, stored.sCal.getTimeInMillis());
        assertEquals(1_700_086_400_000L, stored.eCal.getTimeInMillis());
        // enabled was never set, so this checks that a new Event's default survives the round
        // trip.
        assertTrue(stored.enabled);

        stored.text = "درس السبت";
        stored.eCal.setTimeInMillis(1_700_172_800_000L);
        // stored was read from the database, so its id matches the row being replaced.
        db.update(stored);
        Event updated = find(db.getAll(), event.id);
        assertEquals("درس السبت", updated.text);
        assertEquals(1_700_172_800_000L, updated.eCal.getTimeInMillis());

        db.delete(updated);
        assertNull(find(db.getAll(), event.id));
    }

    @Test
    public void onlyEnabledEventsAreListedAsEnabled() {
        // Counted first, so the final check can show that the disabled row did not change the
        // enabled count.
        int seeded = db.getAllEnabled().size();
        assertTrue("the Islamic events are seeded enabled", seeded > 0);
        Event event = new Event();
        event.text = "off";
        db.add(event);
        // The row is added first and then switched off through update, so the stored change of the
        // flag is what gets tested.
        event.enabled = false;
        db.update(event);

        assertFalse(find(db.getAll(), event.id).enabled);
        assertNull(find(db.getAllEnabled(), event.id));
        assertEquals(seeded, db.getAllEnabled().size());
    }
}
