// Stand-in for Realm's io.realm.RealmResults, written from the app's callers: the read-only list
// that RealmQuery.findAll returns, a snapshot of the matching stored objects.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        // These results are fixed when findAll runs; Realm's results update themselves as the
        // stored data changes.
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Removes every object in these results from the store; only inside a transaction. */
    public boolean deleteAllFromRealm() {
        for (E row : rows) {
            Realm.delete(row);
        }
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }
}
