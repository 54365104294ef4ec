/*
 * Holds a duration as hours, minutes and seconds and converts it to milliseconds.
 */
package com.bravonia.alrbea.Model;

import android.util.Log;

public class TimeAmount {
  public  int seconds;
    public int minutes;
    public int hours;

    public TimeAmount(int hours,int minutes, int seconds) {
        this.seconds = seconds;
        this.minutes = minutes;
        this.hours = hours;
    }
    public TimeAmount() {
        this.seconds = 0;
        this.minutes = 0;
        this.hours = 0;
    }
    public long getTime() {
        Log.i("time amount :", "hours: "+hours+" minutes: "+minutes+" seconds: "+seconds);
        // The long literals keep every product in long. For example, 1 h 2 min 3 s gives 3,600,000
        // + 120,000 + 3,000 = 3,723,000 ms.
        return this.hours * 60L * 60 * 1000 + this.minutes * 60L * 1000 + this.seconds * 1000L;
    }
}
