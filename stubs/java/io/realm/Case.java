// Stand-in for Realm's io.realm.Case, written from the app's callers: how RealmQuery compares text.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
