/*
 * Gson-mapped date payload that pairs a hijri part and a gregorian part with a timestamp and a
 * readable string; the getters return fields as parsed, and a nested object is null if its key was
 * absent.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DateAlrabeeaTimes {

    @SerializedName("hijri")
    @Expose
    private HijriDateAlrabeeaTimes hijri;

    @SerializedName("gregorian")
    @Expose
    private GregorianAlrabeeaTimes gregorian;

    public HijriDateAlrabeeaTimes getHijri() {
        return hijri;
    }

    public void setHijri(HijriDateAlrabeeaTimes hijri) {
        this.hijri = hijri;
    }

    public GregorianAlrabeeaTimes getGregorian()
    {
        return gregorian;
    }

    public void setGregorian(GregorianAlrabeeaTimes gregorian) {
        this.gregorian = gregorian;
    }

    public boolean isJomaa() {
        // Answers from Utils.isJomaa() alone, not from this object's hijri or gregorian fields, so
        // the parsed date does not affect the result.
        return Utils.isJomaa();
    }

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    @SerializedName("readable")
    @Expose
    private String readable;

    public String getReadable() {
        return readable;
    }

    public void setReadable(String readable) {
        this.readable = readable;
    }

}
