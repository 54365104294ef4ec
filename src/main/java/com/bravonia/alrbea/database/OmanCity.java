/*
 * Realm model for one Oman city: two name strings plus lat1, lat2, long1 and long2 values.
 * OmanCitiesDb fills these from columns 1 to 6 of the cities table. Access is through plain
 * getters and setters over public fields, and the constructor sets every field through those
 * setters.
 */
package com.bravonia.alrbea.database;

import io.realm.RealmObject;

public class OmanCity extends RealmObject {
    public String city ;
    public String cityname;
    /**
     * lat1 and lat2 are filled from cities columns 3 and 4, and long1 and long2 from columns 5 and
     * 6.
     */
    public double lat1;
    public double lat2;
    public double long1;
    public double long2;

    /**
     * Defaults are empty names and zero coordinates.
     */
    public OmanCity() {
        this.setCity("");
        this.setCityname("");
        this.setLat1(0);
        this.setLat2(0);
        this.setLong1(0);
        this.setLong2(0);
    }

    public String getCity() {
        return this.city ;
    }

    public String getCityname() {
        return this.cityname;
    }

    public double getLat1() {
        return this.lat1;
    }

    public double getLat2() {
        return this.lat2;
    }

    public double getLong1() {
        return this.long1;
    }

    public double getLong2() {
        return this.long2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setLat1(double lat1) {
        this.lat1 = lat1;
    }

    public void setLat2(double lat2) {
        this.lat2 = lat2;
    }

    public void setLong1(double long1) {
        this.long1 = long1;
    }

    public void setLong2(double long2) {
        this.long2 = long2;
    }
}
