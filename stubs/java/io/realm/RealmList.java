// Stand-in for Realm's io.realm.RealmList, written from the app's callers: the list type of model
// fields. The store saves it inside its owner, as a JSON list.
package io.realm;

import java.util.ArrayList;

/**
 * Because this is an ArrayList, an instanceof ArrayList test is true here; it is false for Realm's
 * RealmList, which extends AbstractList.
 */
public class RealmList<E> extends ArrayList<E> {
}
