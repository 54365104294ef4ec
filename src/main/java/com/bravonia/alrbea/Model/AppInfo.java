/*
 * Read-only once Gson fills it, since there are no setters. A missing version field leaves version
 * at 0, which is lower than any positive versionCode.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the latest app version on the server: its version code, version name and APK
 * link. String getters return Utils.getValueWithoutNull(field).
 */
public class AppInfo {

    /**
     * Gson writes these private fields by reflection, matching them by the SerializedName keys.
     */
    @SerializedName("version")
    @Expose
    private int version;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("link")
    @Expose
    private String link;

    /**
     * Compared with the installed versionCode.
     */
    public int getVersion() {
        return version;
    }

    public String getName() {
        return Utils.getValueWithoutNull(name);
    }

    public String getLink() {
        return Utils.getValueWithoutNull(link);
    }
}
