/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: written from the app's callers, with only the members they use. A path into the
 * JSON tree of FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        String child = normalize(pathString);
        if (child.isEmpty())
            throw new IllegalArgumentException("Invalid path: " + pathString);
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    public String getKey() {
        return lastSegment(path);
    }

    @Override
    public String toString() {
        // Firebase gives the node's full https URL here, where this stub gives a made-up scheme
        // followed by the path.
        return "stub-database:/" + path;
    }

    static String normalize(String path) {
        if (path == null)
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    static String lastSegment(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
