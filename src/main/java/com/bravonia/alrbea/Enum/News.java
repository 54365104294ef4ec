/*
 * Holds one news text with start and end times and an active flag.
 */
package com.bravonia.alrbea.Enum;

import com.bravonia.alrbea.Utils;

import java.util.Calendar;

public class News {
    public long sDate, eDate;
    public boolean isActive = false;
    public String text = "";

    /**
     * The start is today's calendar after Utils.clearCalendarDate, and the end is exactly one
     * calendar day after that start.
     */
    public News() {
        Calendar calendar = Calendar.getInstance();
        Utils.clearCalendarDate(calendar);
        sDate = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        eDate = calendar.getTimeInMillis();
    }
}
