/*
 * Gives callers the event store through the IEventDb interface; the object comes from
 * EventSqliteDb.instance().
 */
package com.bravonia.alrbea.database;

import com.bravonia.alrbea.database.events.EventSqliteDb;
import com.bravonia.alrbea.database.events.IEventDb;

public class Repositories {

    public static IEventDb getEventDb(){
        return EventSqliteDb.instance();
    }
}
