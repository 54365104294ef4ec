/*
 * Maps a JSON object keyed "1" to "12" onto twelve month lists of Prayer records.
 * getPrayerTimesThisMonth picks one list by its month number, and getAll joins the twelve lists in
 * calendar order into one new list. Each getter returns its field as stored, so a month whose key
 * was absent from the JSON stays null.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrayerList {
    /**
     * Key "1" fills January. Each key "n" fills the list for month n, through "12" for December.
     */
    @SerializedName("1")
    @Expose
    private List<Prayer> january;
    @SerializedName("2")
    @Expose
    private List<Prayer> february;
    @SerializedName("3")
    @Expose
    private List<Prayer> march;
    @SerializedName("4")
    @Expose
    private List<Prayer> april;
    @SerializedName("5")
    @Expose
    private List<Prayer> may;
    @SerializedName("6")
    @Expose
    private List<Prayer> june;
    @SerializedName("7")
    @Expose
    private List<Prayer> july;
    @SerializedName("8")
    @Expose
    private List<Prayer> august;
    @SerializedName("9")
    @Expose
    private List<Prayer> september;
    @SerializedName("10")
    @Expose
    private List<Prayer> october;
    @SerializedName("11")
    @Expose
    private List<Prayer> november;
    @SerializedName("12")
    @Expose
    private List<Prayer> december;

    public List<Prayer> getJanuary() {
        return january;
    }

    public void setJanuary(List<Prayer> january) {
        this.january = january;
    }

    public List<Prayer> getFebruary() {
        return february;
    }

    public void setFebruary(List<Prayer> february) {
        this.february = february;
    }

    public List<Prayer> getMarch() {
        return march;
    }

    public void setMarch(List<Prayer> march) {
        this.march = march;
    }

    public List<Prayer> getApril() {
        return april;
    }

    public void setApril(List<Prayer> april) {
        this.april = april;
    }

    public List<Prayer> getMay() {
        return may;
    }

    public void setMay(List<Prayer> may) {
        this.may = may;
    }

    public List<Prayer> getJune() {
        return june;
    }

    public void setJune(List<Prayer> june) {
        this.june = june;
    }

    public List<Prayer> getJuly() {
        return july;
    }

    public void setJuly(List<Prayer> july) {
        this.july = july;
    }

    public List<Prayer> getAugust() {
        return august;
    }

    public void setAugust(List<Prayer> august) {
        this.august = august;
    }

    public List<Prayer> getSeptember() {
        return september;
    }

    public void setSeptember(List<Prayer> september) {
        this.september = september;
    }

    public List<Prayer> getOctober() {
        return october;
    }

    public void setOctober(List<Prayer> october) {
        this.october = october;
    }

    public List<Prayer> getNovember() {
        return november;
    }

    public void setNovember(List<Prayer> november) {
        this.november = november;
    }

    public List<Prayer> getDecember() {
        return december;
    }

    public void setDecember(List<Prayer> december) {
        this.december = december;
    }

    /**
     * Returns the stored list itself, so changes to it change this object. A month from 1 to 11
     * picks its own list, and any other value, such as 0, 13 or -1, lands on the default branch
     * and returns December.
     */
    public List<Prayer> getPrayerTimesThisMonth(int month) {
        switch (month) {
            case 1:
                return getJanuary();
            case 2:
                return getFebruary();
            case 3:
                return getMarch();
            case 4:
                return getApril();
            case 5:
                return getMay();
            case 6:
                return getJune();
            case 7:
                return getJuly();
            case 8:
                return getAugust();
            case 9:
                return getSeptember();
            case 10:
                return getOctober();
            case 11:
                return getNovember();
            // Case 12 has no return of its own and falls through to default, so December and every
            // out-of-range month share one branch.
            case 12:
            default:
                return getDecember();
        }
    }
    /**
     * Builds a fresh ArrayList, so adding to or removing from the result leaves the month lists
     * unchanged, although the Prayer objects inside are shared. All twelve months must be set: a
     * null month list makes addAll throw.
     */
    public List<Prayer> getAll() {
        List<Prayer> prayers = new ArrayList<>();
        // The loop runs from 1 to 12 inclusive, so for example 31 January entries come first and
        // 31 December entries come last.
        for (int i = 1; i <= 12; i++) {
            prayers.addAll(getPrayerTimesThisMonth(i));
        }
        return prayers;
    }
}
