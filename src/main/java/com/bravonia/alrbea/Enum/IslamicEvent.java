/*
 * Marks days in the Umm al-Qura calendar, each by a month and day pair, and tells whether today
 * matches one. The night of decree follows its own rule based on day parity and the hour of day.
 */
package com.bravonia.alrbea.Enum;

import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;

public enum IslamicEvent {
    NINETH_OF_MUHARRAM(0, 8),
    TENTH_OF_MUHARRAM(0, 9),
    CRESCENT_SIGHTING_FOR_RAMADAN(7, 29),
    FIRST_DAY_OF_RAMADAN(8, 1),
    THE_NIGHT_OF_DECREE(8, 20),
    FIRST_DAYS_OF_EID_AL_FITR(9, 1),
    SIX_FROM_SHAWWAL(9, 2),
    DAY_OF_ARAFAH(11, 9),
    EID_AL_ADHA(11, 10),
    FIRST_DAYS_OF_Al_TASHREEQ(11, 11),
    SECOND_DAYS_OF_Al_TASHREEQ(11, 12),
    THIRD_DAYS_OF_Al_TASHREEQ(11, 13);

    public final int sMonth;
    public final int sDay;

    IslamicEvent(int sMonth, int sDay) {
        this.sMonth = sMonth;
        this.sDay = sDay;
    }

    public boolean isEventDayArrived() {
        UmmalquraCalendar currentDate = Utils.getUmmalquraCalendar();
        // Calendar.MONTH is zero-based, so sMonth values are compared in that form.
        int currentMonth = currentDate.get(Calendar.MONTH);
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
        int currentHour = currentDate.get(Calendar.HOUR_OF_DAY);


        //check month
        if (currentMonth != sMonth) return false;

        //Special Case
        if (this == THE_NIGHT_OF_DECREE) {
            // From day 20 on, even days match after hour 18 and odd days before hour 5: day 21 at
            // 03:00 matches, while day 22 at 18:30 does not, because hour 18 is not above 18.
            if (currentDay < 20) return false;
            if (currentDay % 2 == 0 && currentHour > 18)
                return true;//evening of an even day
            if (currentDay % 2 == 1 && currentHour < 5)
                return true;//early morning of an odd day
            return false;
        }

        // If day has arrived
        return currentDay == sDay;
    }

    public String getName() {
        // The names array is indexed by ordinal, so it must follow the order of the constants.
        return Utils.getStringArray(R.array.islamic_events_names)[ordinal()];
    }
}
