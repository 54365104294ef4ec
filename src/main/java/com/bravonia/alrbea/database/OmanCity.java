package com.bravonia.alrbea.database;

import io.realm.RealmObject;
import io.realm.com_bravonia_alrbea_database_OmanCityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for one Omani city. The accessor methods read and write the public fields directly.
 */
public class OmanCity extends RealmObject implements com_bravonia_alrbea_database_OmanCityRealmProxyInterface {
    public String city ;
    public String cityname;
    public double lat1;
    public double lat2;
    public double long1;
    public double long2;

    /**
     * For a Realm proxy subclass, the object context is injected before the setters run, so the
     * defaults pass through the proxy. Defaults are empty names and zero coordinates.
     */
    public OmanCity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$city("");
        this.realmSet$cityname("");
        this.realmSet$lat1(0);
        this.realmSet$lat2(0);
        this.realmSet$long1(0);
        this.realmSet$long2(0);
    }

    @Override
    public String realmGet$city() {
        return this.city ;
    }

    @Override
    public String realmGet$cityname() {
        return this.cityname;
    }

    @Override
    public double realmGet$lat1() {
        return this.lat1;
    }

    @Override
    public double realmGet$lat2() {
        return this.lat2;
    }

    @Override
    public double realmGet$long1() {
        return this.long1;
    }

    @Override
    public double realmGet$long2() {
        return this.long2;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$cityname(String cityname) {
        this.cityname = cityname;
    }

    @Override
    public void realmSet$lat1(double lat1) {
        this.lat1 = lat1;
    }

    @Override
    public void realmSet$lat2(double lat2) {
        this.lat2 = lat2;
    }

    @Override
    public void realmSet$long1(double long1) {
        this.long1 = long1;
    }

    @Override
    public void realmSet$long2(double long2) {
        this.long2 = long2;
    }
}
