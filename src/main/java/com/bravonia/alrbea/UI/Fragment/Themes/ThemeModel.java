/*
 * Holds one theme record read from the database by DataSnapshot.getValue; fields absent from a
 * record keep these empty-string or false initial values.
 */
package com.bravonia.alrbea.UI.Fragment.Themes;

public class ThemeModel {

    public ThemeModel() {
    }

    public String bg_port = "";
    public String bg_temp_port = "";

    public String bg_land = "";
    public String bg_temp_land = "";

    public String bg_date_port = "";
    public String bg_date_land = "";

    public Boolean showIkama = false;
    public Boolean move_date_to_up = false;

    public String color1 = "";
    public String color2 = "";
    public Boolean enabled = false;
}
