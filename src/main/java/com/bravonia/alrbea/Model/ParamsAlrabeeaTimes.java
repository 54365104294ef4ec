/*
 * Gson model carrying two string values under the JSON keys "Isha" and "Fajr"; the getters return
 * the stored field as it is, so absent keys read back as null.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParamsAlrabeeaTimes {

    public String getIsha() {
        return Isha;
    }

    public void setIsha(String value) {
        this.Isha = value;
    }

    public String getFajr() {
        return Fajr;
    }

    public void setFajr(String value) {
        this.Fajr = value;
    }

    @Expose
    @SerializedName("Isha")
    private String Isha;

    @Expose
    @SerializedName("Fajr")
    private String Fajr;


}
