/*
 * Mirrors the Gregorian block of one day. Gson fills it, or the setters do when a day is built in
 * code. Only day, month and year have getters, so date and weekday are written but never read
 * through this class.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the Gregorian date of one day. Date ("d-M-yyyy"), day and year are kept as text,
 * as the server sends them; readers parse day and year as integers.
 */
public class GregorianAlrabeeaTimes {

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("day")
    @Expose
    private String day;

    @SerializedName("weekday")
    @Expose
    private WeekdayAlrabeeaTimes weekday;

    @SerializedName("month")
    @Expose
    private MonthAlrabeeaTimes month;

    @SerializedName("year")
    @Expose
    private String year;

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the raw text, null if the answer lacked it. Integer.parseInt("07") gives 7, so
     * leading zeros do not matter to readers that parse it.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setWeekday(WeekdayAlrabeeaTimes weekday) {
        this.weekday = weekday;
    }

    public MonthAlrabeeaTimes getMonth() {
        return month;
    }

    public void setMonth(MonthAlrabeeaTimes month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
