package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

/**
 * Event spanning from sCal to eCal. By default it is enabled, has empty text, and runs from
 * midnight of the current day to midnight of the next.
 */
public class Event {

    public boolean enabled = true;

    public int id;

    public String text ="";


    public UmmalquraCalendar sCal ;


    public UmmalquraCalendar eCal ;

    /**
     * eCal is moved forward one day first, and then both calendars get hour and minute set to 0.
     * SECOND and MILLISECOND keep their original values. For example, a calendar returned at
     * 14:30:15 gives a start of 00:00:15 and an end of 00:00:15 on the next day.
     */
    public Event()
    {
        sCal = Utils.getUmmalquraCalendar();
        eCal = Utils.getUmmalquraCalendar();
        eCal.add(UmmalquraCalendar.DATE, 1);
        sCal.set(UmmalquraCalendar.HOUR_OF_DAY, 0);
        sCal.set(UmmalquraCalendar.MINUTE, 0);
        eCal.set(UmmalquraCalendar.HOUR_OF_DAY, 0);
        eCal.set(UmmalquraCalendar.MINUTE, 0);
    }

}
