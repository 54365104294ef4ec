// Stand-in for Realm's io.realm.internal.RealmObjectProxy, written from the app's callers. Realm's
// code generator makes managed subclasses that implement it; this store keeps the model classes
// themselves, so no class implements it here and the models' instanceof checks stay false.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
