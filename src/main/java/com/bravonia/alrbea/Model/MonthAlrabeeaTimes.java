/*
 * Filled by Gson from a month object, or built with the setters. Only the number has a getter, and
 * it stays 0 when the answer lacks it.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a month: its number and its English and Arabic names.
 */
public class MonthAlrabeeaTimes {

    @SerializedName("number")
    @Expose
    private int number;

    @SerializedName("en")
    @Expose
    private String en;

    @SerializedName("ar")
    @Expose
    private String ar;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }
}
