/*
 * Holds one theme choice: a name, an int value, and either two URL strings or an image resource
 * id, depending on which constructor built it. The URL fields also have setters, so an instance
 * made with the no-argument constructor can be filled in afterwards. Only the name getter changes
 * what it returns; the other getters hand back the fields as stored.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;

public class ThemeAlrabeeaTimes {
    private String name;
    private int value;
    private String url;
    private String urln;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrln() {
        return urln;
    }

    public void setUrln(String urln) {
        this.urln = urln;
    }

    /**
     * Set only by the three-argument constructor or its setter; otherwise it stays at the int
     * default of 0.
     */
    private int imageResourcesId;

    public ThemeAlrabeeaTimes() {
    }


    /**
     * Leaves imageResourcesId at 0.
     */
    public ThemeAlrabeeaTimes(String name, int value, String url,String urln) {
        this.name = name;
        this.value = value;
        this.url = url;
        this.urln = urln;

    }

    /**
     * Leaves url and urln null.
     */
    public ThemeAlrabeeaTimes(String name, int value, int imageResourcesId) {
        this.name = name;
        this.value = value;
        this.imageResourcesId = imageResourcesId;

    }

    /**
     * Unlike the other getters, passes the stored name through Utils.getValueWithoutNull rather
     * than returning the field directly.
     */
    public String getName() {
        return Utils.getValueWithoutNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getImageResourcesId() {
        return imageResourcesId;
    }

    public void setImageResourcesId(int imageResourcesId) {
        this.imageResourcesId = imageResourcesId;
    }
}
