// Stand-in for Realm's io.realm.Sort, written from the app's callers: the order of RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
