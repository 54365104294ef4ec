/*
 * Mirrors the Hijri block of one day. It has setters only, so Gson or code building a day writes
 * the values, but nothing reads them back through this class.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the Hijri date of one day. Day and year are kept as text, as the server sends
 * them.
 */
public class HijriDateAlrabeeaTimes {

    @SerializedName("day")
    @Expose
    private String day;

    @SerializedName("month")
    @Expose
    private MonthAlrabeeaTimes month;

    @SerializedName("year")
    @Expose
    private String year;

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(MonthAlrabeeaTimes month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
