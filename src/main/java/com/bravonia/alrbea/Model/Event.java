/*
 * Mutable event with an enabled flag, an id, a text and an Umm al-Qura start calendar and end
 * calendar, held in public fields that callers set directly.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

public class Event {

    public boolean enabled = true;

    public int id;

    public String text ="";


    public UmmalquraCalendar sCal ;


    public UmmalquraCalendar eCal ;

    /**
     * eCal is moved forward one day first, and then both calendars are set to midnight.
     */
    public Event()
    {
        sCal = Utils.getUmmalquraCalendar();
        eCal = Utils.getUmmalquraCalendar();
        // Result: sCal is the midnight of the day Utils.getUmmalquraCalendar reports, and eCal is
        // the following midnight, so a new event spans one whole day.
        eCal.add(UmmalquraCalendar.DATE, 1);
        sCal.set(UmmalquraCalendar.HOUR_OF_DAY, 0);
        sCal.set(UmmalquraCalendar.MINUTE, 0);
        eCal.set(UmmalquraCalendar.HOUR_OF_DAY, 0);
        eCal.set(UmmalquraCalendar.MINUTE, 0);
        sCal.set(UmmalquraCalendar.SECOND, 0);
        sCal.set(UmmalquraCalendar.MILLISECOND, 0);
        eCal.set(UmmalquraCalendar.SECOND, 0);
        eCal.set(UmmalquraCalendar.MILLISECOND, 0);
    }

}
