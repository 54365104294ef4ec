// Stand-in for the interface that Realm's code generator makes for database.OmanCity, written
// from that class's realmGet$/realmSet$ members.
package io.realm;

public interface com_bravonia_alrbea_database_OmanCityRealmProxyInterface {
    String realmGet$city();

    String realmGet$cityname();

    double realmGet$lat1();

    double realmGet$lat2();

    double realmGet$long1();

    double realmGet$long2();

    void realmSet$city(String city);

    void realmSet$cityname(String cityname);

    void realmSet$lat1(double lat1);

    void realmSet$lat2(double lat2);

    void realmSet$long1(double long1);

    void realmSet$long2(double long2);
}
