/*
 * Built in code, or by Gson, as a pair of label and method number. Only the label has a getter, so
 * the number travels with the object but is not read through this class.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A prayer calculation method as a label and the number the prayer-times server knows it by.
 */
public class PrayerSystemsSchools {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("value")
    @Expose
    private int value;

    public PrayerSystemsSchools(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }
}
