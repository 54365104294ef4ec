/*
 * Holds a city name together with the latitude and longitude of a Location. getCityByName looks
 * nothing up: it copies the coordinates of the location it is given and pairs them with the name
 * the caller supplies.
 */
package com.bravonia.alrbea.ummalqura_objects;

import android.content.Context;
import android.location.Location;

/**
 * A city found from the device's location: its name and coordinates. Saved as JSON by
 * PreferencesHelper.
 */
public class City {
    private String name;
    private double latitude;
    private double longitude;

    public City(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The city named cityName (null when the geocoder found none) at the given location.
     */
    public static City getCityByName(Location location, String cityName, Context context) {
        // A null location throws NullPointerException here; a null cityName is stored as it is.
        return new City(cityName, location.getLatitude(), location.getLongitude());
    }
}
