/*
 * Holds the single field of the server's answer naming the prayer-times file, which callers then
 * fetch by that name.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the prayer-times file answer: the name of the file to download from the same
 * server.
 */
public class PrayFileInfo {

    @SerializedName("file")
    @Expose
    private String file;

    /**
     * Empty rather than null when the answer has no file.
     */
    public String getFile() {
        return Utils.getValueWithoutNull(file);
    }
}
