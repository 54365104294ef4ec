/*
 * Written by Gson or by the two setters and never read back through this class, since it has no
 * getters.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a weekday name in English and Arabic.
 */
public class WeekdayAlrabeeaTimes {

    @SerializedName("en")
    @Expose
    private String en;

    @SerializedName("ar")
    @Expose
    private String ar;

    public void setEn(String en) {
        this.en = en;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }
}
