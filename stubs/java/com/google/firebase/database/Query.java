/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: written from the app's callers, with only the members they use. A query reads the
 * JSON tree, keeps the children whose ordering child equals the equalTo value, orders them as the
 * service does (missing, false, true, numbers, strings, objects; then by key) and keeps the last
 * limitToLast of them. Tasks complete at once; their listeners run on the main thread, as the gms
 * Tasks library runs them. Single-value listeners are called on the main thread too.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderByChild;
    private final boolean hasEqualTo;
    private final Object equalToValue;
    private final int limitToLast;

    Query(FirebaseDatabase database, String path) {
        this(database, path, null, false, null, -1);
    }

    private Query(FirebaseDatabase database, String path, String orderByChild, boolean hasEqualTo,
                  Object equalToValue, int limitToLast) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.hasEqualTo = hasEqualTo;
        this.equalToValue = equalToValue;
        this.limitToLast = limitToLast;
    }

    public Query orderByChild(String childPath) {
        // A second orderByChild call just replaces the first here, where Firebase throws
        // IllegalArgumentException when orderBy calls are combined.
        return new Query(database, path, DatabaseReference.normalize(childPath), hasEqualTo, equalToValue, limitToLast);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderByChild, true, value, limitToLast);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0)
            throw new IllegalArgumentException("Limit must be a positive integer!");
        // A limit that was already set is replaced here, where Firebase throws when a limit was
        // set before.
        return new Query(database, path, orderByChild, hasEqualTo, equalToValue, limit);
    }

    /** The local file is the only copy, so it is always in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public Task<DataSnapshot> get() {
        try {
            return Tasks.forResult(read());
        } catch (Exception e) {
            return Tasks.forException(new DatabaseException("Failed to get value at /" + path, e));
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // The file is read in the calling thread at the time of this call, and only the
            // callback is posted, where Firebase reads in the background.
            DataSnapshot snapshot = read();
            handler.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            DatabaseError error = new DatabaseError("Failed to read /" + path + ": " + e, e);
            handler.post(() -> listener.onCancelled(error));
        }
    }

    private DataSnapshot read() throws Exception {
        Object node = DataSnapshot.at(database.readTree(), path);
        return new DataSnapshot(DatabaseReference.lastSegment(path), applyQuery(node));
    }

    private Object applyQuery(Object node) {
        if (orderByChild == null && !hasEqualTo && limitToLast < 0)
            return node;
        List<Map.Entry<String, Object>> entries = new ArrayList<>(DataSnapshot.children(node).entrySet());
        if (hasEqualTo)
            entries.removeIf(entry -> !equalToValue.equals(orderValue(entry.getValue())));
        entries.sort(Comparator.<Map.Entry<String, Object>>comparingInt(entry -> rank(orderValue(entry.getValue())))
                .thenComparing((a, b) -> compareSameRank(orderValue(a.getValue()), orderValue(b.getValue())))
                .thenComparing(Map.Entry::getKey));
        if (limitToLast > 0 && entries.size() > limitToLast)
            entries = entries.subList(entries.size() - limitToLast, entries.size());
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries)
            result.put(entry.getKey(), entry.getValue());
        return result.isEmpty() ? null : result;
    }

    private Object orderValue(Object child) {
        return orderByChild == null ? null : DataSnapshot.at(child, orderByChild);
    }

    private static int rank(Object value) {
        if (value == null)
            return 0;
        if (Boolean.FALSE.equals(value))
            return 1;
        if (Boolean.TRUE.equals(value))
            return 2;
        if (value instanceof Number)
            return 3;
        if (value instanceof String)
            return 4;
        return 5;
    }

    private static int compareSameRank(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String && b instanceof String)
            return ((String) a).compareTo((String) b);
        return 0;
    }
}
