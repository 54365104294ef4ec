/*
 * Gson wrapper whose "info" JSON array is read into a list of InfoOfCode entries.
 */
package com.bravonia.alrbea.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InfoOfCodeList {

    public List<InfoOfCode> getInfoOfCode() {
        // The empty list made for a null field is not stored, so anything added to it is lost;
        // attach a list with setInfoOfCode.
        return infoOfCode == null?new ArrayList<>():infoOfCode;
    }

    public void setInfoOfCode(List<InfoOfCode> infoOfCode) {
        this.infoOfCode = infoOfCode;
    }

    @Expose
    @SerializedName("info")
    private List<InfoOfCode> infoOfCode ;


}
