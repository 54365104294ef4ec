/*
 * Top level of the yearly calendar answer. The server's numeric code and status text wrap the
 * month data, which Gson maps into a PrayerList; code stays 0 and the rest null when absent.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the aladhan annual calendar answer: "data" holds the months "1" to "12".
 */
public class PrayerApi {

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("data")
    @Expose
    private PrayerList prayerList;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public PrayerList getPrayerList() {
        return prayerList;
    }
}
