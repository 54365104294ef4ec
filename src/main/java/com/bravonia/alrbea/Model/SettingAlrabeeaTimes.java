/*
 * Describes one settings entry: a title, a description and an icon resource id, set by the
 * constructor and changeable through setters. The text getters pass through
 * Utils.getValueWithoutNull rather than returning the fields directly. The icon id is returned
 * exactly as stored.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;

public class SettingAlrabeeaTimes {
    private String title, description;
    /**
     * Stored exactly as given, with no check that it names an existing resource.
     */
    private int iconResourcesId;

    /**
     * @param title           عنوان الاعداد
     * @param description     وصف الاعداد
     * @param iconResourcesId  أيكون الاعداد
     */
    public SettingAlrabeeaTimes(String title, String description, int iconResourcesId) {
        this.title = title;
        this.description = description;
        this.iconResourcesId = iconResourcesId;
    }
    public String getTitle() {
        return Utils.getValueWithoutNull(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return Utils.getValueWithoutNull(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIconResourcesId() {
        return iconResourcesId;
    }

    public void setIconResourcesId(int iconResourcesId) {
        this.iconResourcesId = iconResourcesId;
    }

}
