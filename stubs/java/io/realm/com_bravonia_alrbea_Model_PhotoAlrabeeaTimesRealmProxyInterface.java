// Stand-in for the interface that Realm's code generator makes for Model.PhotoAlrabeeaTimes,
// written from that class's realmGet$/realmSet$ members.
package io.realm;

public interface com_bravonia_alrbea_Model_PhotoAlrabeeaTimesRealmProxyInterface {
    long realmGet$id();

    String realmGet$name();

    String realmGet$imageUrl();

    String realmGet$imageBase64();

    int realmGet$type();

    void realmSet$id(long id);

    void realmSet$name(String name);

    void realmSet$imageUrl(String imageUrl);

    void realmSet$imageBase64(String imageBase64);

    void realmSet$type(int type);
}
