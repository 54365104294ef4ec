// Stand-in for Realm's io.realm.RealmModel, written from the app's callers: the type that
// Realm.insertOrUpdate takes.
package io.realm;

public interface RealmModel {
}
