/*
 * Declares the operations the event screens perform on stored events. They can list all events or
 * only the enabled ones, and add, update or delete a single event identified by its id.
 */
package com.bravonia.alrbea.database.events;

import com.bravonia.alrbea.Model.Event;

import java.util.List;

/**
 * Store of the Islamic events shown on the main screen.
 */
public interface IEventDb {

    List<Event> getAll();

    /**
     * Only the events whose enabled flag is set.
     */
    List<Event> getAllEnabled();

    void add(Event event);

    /**
     * Replaces the stored row with the same id.
     */
    void update(Event event);

    void delete(Event event);
}
