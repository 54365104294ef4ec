/*
 * Gson model for the JSON "timings" array; the annotated field receives the parsed
 * TimingsAlrabeeaTimes entries.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TimingsAlrabeeaTimesList {

    @SerializedName("timings")
    @Expose
    private List<TimingsAlrabeeaTimes> timingsAlrabeeaTimesList;

    public List<TimingsAlrabeeaTimes> getTimingsAlrabeeaTimesList() {
        // A missing field gives a new empty list on each call, so items added to that list are not
        // kept.
        return this.timingsAlrabeeaTimesList == null ? new ArrayList<>() : this.timingsAlrabeeaTimesList;
    }

    public void setTimingsAlrabeeaTimesList(List<TimingsAlrabeeaTimes> timingsAlrabeeaTimesList) {
        this.timingsAlrabeeaTimesList = timingsAlrabeeaTimesList;
    }
}
