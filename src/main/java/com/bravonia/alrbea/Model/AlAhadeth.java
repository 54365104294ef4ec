/*
 * Gson-mapped record of one entry with an id and a text; both getters route the field through
 * Utils.getValueWithoutNull, while the setters store values exactly as given.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlAhadeth {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("hadeth")
    @Expose
    private String hadeth;

    public String getId() {
        return Utils.getValueWithoutNull(id );
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHadeth() {
        return Utils.getValueWithoutNull(hadeth);
    }

    public void setHadeth(String hadeth) {
        this.hadeth = hadeth;
    }


}
