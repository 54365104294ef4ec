/*
 * Stand-in for Firebase Storage (com.google.firebase.storage), which no registry here serves: the
 * files directly under a folder, by name.
 */
package com.google.firebase.storage;

import java.util.Collections;
import java.util.List;

public class ListResult {
    private final List<StorageReference> items;
    private final List<StorageReference> prefixes;

    ListResult(List<StorageReference> items, List<StorageReference> prefixes) {
        this.items = Collections.unmodifiableList(items);
        this.prefixes = Collections.unmodifiableList(prefixes);
    }

    public List<StorageReference> getItems() {
        return items;
    }

    public List<StorageReference> getPrefixes() {
        return prefixes;
    }
}
