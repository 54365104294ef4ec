/*
 * Holds one day's prayer record parsed by Gson from the "date", "meta" and "timings" keys. Reading
 * the timings copies the Gregorian year, month and day from the date onto them, so the date must
 * be set before getTimings is called.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Prayer {
    @SerializedName("date")
    @Expose
    private DateAlrabeeaTimes date;
    @SerializedName("meta")
    @Expose
    private MetaAlrabeeaTimes meta;
    @SerializedName("timings")
    @Expose
    private TimingsAlrabeeaTimes timings;

    public MetaAlrabeeaTimes getMeta() {
        return meta;
    }

    public void setMeta(MetaAlrabeeaTimes meta) {
        this.meta = meta;
    }

    public DateAlrabeeaTimes getDate() {
        return date;
    }

    public void setDate(DateAlrabeeaTimes date) {
        this.date = date;
    }

    public TimingsAlrabeeaTimes getTimings() {
        // Changes the stored timings object on every call. A null date, Gregorian part or timings
        // throws, and so does a year or day that does not parse as an integer.
        timings.Year = Integer.parseInt(getDate().getGregorian().getYear());
        timings.setMonth(getDate().getGregorian().getMonth().getNumber());
        timings.setDay(Integer.parseInt(getDate().getGregorian().getDay()));
        return timings;
    }

    public void setTimings(TimingsAlrabeeaTimes timings) {
        this.timings = timings;
    }
}
