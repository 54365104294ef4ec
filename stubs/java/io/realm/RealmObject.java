// Stand-in for Realm's io.realm.RealmObject, written from the app's callers: the base class of the
// stored models (see Realm for the store).
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Removes this object, as returned by a query, from the store; only inside a transaction. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
