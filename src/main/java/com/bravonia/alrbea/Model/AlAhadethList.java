/*
 * Gson wrapper for the array under the JSON key ahadeth, parsed into AlAhadeth items.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AlAhadethList {

    @SerializedName("ahadeth")
    @Expose
    private List<AlAhadeth> ahadeth;

    public List<AlAhadeth> getAhadeth() {
        // When the key was absent, a new empty list is returned on each call, so items added to it
        // are not kept.
        if(ahadeth==null)
            return new ArrayList<>();

        return ahadeth   ;
    }

    public void setAhadeth(List<AlAhadeth> ahadeth) {
        this.ahadeth = ahadeth;
    }


}
