/*
 * Holds one day's prayer and sun times as strings parsed by Gson. Month and day are also kept as
 * strings, and the year is an int set by code. Dates are built from these parts, either as
 * dd-MM-yyyy text or through a SimpleDateFormat pattern. Two timings are equal when they share a
 * valid month and day, ignoring year and times, and hashCode uses the same pair.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingsAlrabeeaTimes {
    @SerializedName("Imsak")
    @Expose
    private String Imsak;
    @SerializedName("Midnight")
    @Expose
    private String Midnight;
    @SerializedName("Isha")
    @Expose
    private String Isha;
    @SerializedName("Maghrib")
    @Expose
    private String Maghrib;
    @SerializedName("Sunset")
    @Expose
    private String Sunset;
    @SerializedName("Asr")
    @Expose
    private String Asr;
    @SerializedName("Dhuhr")
    @Expose
    private String Dhuhr;
    @SerializedName("Sunrise")
    @Expose
    private String Sunrise;
    @SerializedName("Fajr")
    @Expose
    private String Fajr;
    @SerializedName("Month")
    @Expose
    private String Month;
    @SerializedName("Day")
    @Expose
    private String Day;

    /**
     * Has no SerializedName; Prayer.getTimings assigns it from the Gregorian date. Otherwise it is
     * 0.
     */
    public int Year;

    public String getDate() {
        // %02d pads to at least two digits without cutting longer numbers. For example, day 5,
        // month 3, year 2024 gives "05-03-2024", and an unparsable month shows as "00".
        return String.format("%02d", getIntDay()) + "-" + String.format("%02d", getIntMonth()) + "-" + String.format("%02d", Year);
    }

    public String getDate(String format) {
        // Date(int, int, int) takes the year minus 1900 and a zero-based month
        Date date = new Date(Year - 1900, getIntMonth() - 1, getIntDay());
        // Formats in the default locale and time zone, and an invalid pattern throws. Date
        // normalizes out-of-range parts, so a month read as 0 becomes December of the previous
        // year; for example, "yyyy/MM/dd" with year 2024 gives "2023/12/..".
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public String getIsha() {
        return Isha;
    }

    public void setIsha(String isha) {
        Isha = isha;
    }

    public String getMaghrib() {
        return Maghrib;
    }

    public void setMaghrib(String maghrib) {
        Maghrib = maghrib;
    }

    public String getAsr() {
        return Asr;
    }

    public void setAsr(String asr) {
        Asr = asr;
    }

    public String getDhuhr() {
        return Dhuhr;
    }

    public void setDhuhr(String dhuhr) {
        Dhuhr = dhuhr;
    }

    public String getSunrise() {
        return Sunrise;
    }

    public void setSunrise(String sunrise) {
        Sunrise = sunrise;
    }

    public String getFajr() {
        return Fajr;
    }

    public String getMonth() {
        return Month;
    }

    /**
     * Trims before parsing, so " 7 " gives 7. A null or non-numeric month is caught and gives 0.
     */
    public int getIntMonth() {
        try {
            return Integer.parseInt(Month.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public void setMonth(String month) {
        Month = month;
    }

    /**
     * Stores the decimal text, e.g. 3 becomes "3", which getIntMonth reads back as 3.
     */
    public void setMonth(int month) {
        this.Month = String.valueOf(month);
    }

    public String getDay() {
        return Day;
    }

    public int getIntDay() {
        try {
            return Integer.parseInt(Day.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public void setDay(String day) {
        Day = day;
    }

    public void setDay(int day) {
        this.Day = String.valueOf(day);
    }
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TimingsAlrabeeaTimes)) {
            return false;
        }

        TimingsAlrabeeaTimes t = (TimingsAlrabeeaTimes) obj;

        // Both sides need a month and a day of at least 1, so two copies holding an unparsable
        // month are never equal, although an object still equals itself through the identity
        // check. Year is ignored: 5 March 2023 equals 5 March 2024.
        return t.getIntMonth()>=1 && this.getIntMonth()>=1 && t.getIntDay()>=1
                && this.getIntDay()>=1
                && (t.getIntMonth() == this.getIntMonth())
                && (this.getIntDay() == t.getIntDay());
    }

    /** Matches equals: month and day only. */
    @Override
    public int hashCode() {
        // For example, month 3, day 5 gives 3 * 31 + 5 = 98. Equal objects share month and day, so
        // they always share this hash.
        return getIntMonth() * 31 + getIntDay();
    }


    public void setFajr(String fajr) {
        Fajr = fajr;
    }

    @Override
    public String toString() {
        // Lists every string field but leaves out Year.
        return "TimingsAlrabeeaTimes{" +
                "Midnight='" + Midnight + '\'' +
                ", Imsak='" + Imsak + '\'' +
                ", Isha='" + Isha + '\'' +
                ", Maghrib='" + Maghrib + '\'' +
                ", Sunset='" + Sunset + '\'' +
                ", Asr='" + Asr + '\'' +
                ", Dhuhr='" + Dhuhr + '\'' +
                ", Sunrise='" + Sunrise + '\'' +
                ", Fajr='" + Fajr + '\'' +
                ", Month='" + Month + '\'' +
                ", Day='" + Day + '\'' +
                '}';
    }
}
