/*
 * Gson model holding one string for each named time of day: Imsak, Fajr, Sunrise, Dhuhr, Asr,
 * Maghrib, Sunset, Isha and Midnight. Each is bound to a JSON key with the same capitalised
 * spelling. Values are kept as strings and never parsed. Unlike InfoOfCode, the getters return the
 * raw field, so a key missing from the JSON reads back as null.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffsetAlrabeeaTimes {

    /**
     * Returns null, not an empty string, when Midnight was absent from the JSON.
     */
    public String getMidnight() {
        return Midnight;
    }

    /**
     * Stores the value as given; no format check is made.
     */
    public void setMidnight(String value) {
        this.Midnight = value;
    }

    public String getIsha() {
        return Isha;
    }

    public void setIsha(String value) {
        this.Isha = value;
    }

    public String getSunset() {
        return Sunset;
    }

    public void setSunset(String value) {
        this.Sunset = value;
    }

    public String getMaghrib() {
        return Maghrib;
    }

    public void setMaghrib(String value) {
        this.Maghrib = value;
    }

    public String getAsr() {
        return Asr;
    }

    public void setAsr(String value) {
        this.Asr = value;
    }

    public String getDhuhr() {
        return Dhuhr;
    }

    public void setDhuhr(String value) {
        this.Dhuhr = value;
    }

    public String getSunrise() {
        return Sunrise;
    }

    public void setSunrise(String value) {
        this.Sunrise = value;
    }

    public String getFajr() {
        return Fajr;
    }

    public void setFajr(String value) {
        this.Fajr = value;
    }

    public String getImsak() {
        return Imsak;
    }

    public void setImsak(String value) {
        this.Imsak = value;
    }

    @Expose
    @SerializedName("Midnight")
    private String Midnight;

    @Expose
    @SerializedName("Isha")
    private String Isha;

    @Expose
    @SerializedName("Sunset")
    private String Sunset;

    @Expose
    @SerializedName("Maghrib")
    private String Maghrib;

    @Expose
    @SerializedName("Asr")
    private String Asr;

    @Expose
    @SerializedName("Dhuhr")
    private String Dhuhr;

    @Expose
    @SerializedName("Sunrise")
    private String Sunrise;

    @Expose
    @SerializedName("Fajr")
    private String Fajr;

    @Expose
    @SerializedName("Imsak")
    private String Imsak;


}
