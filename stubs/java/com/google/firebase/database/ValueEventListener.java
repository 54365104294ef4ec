/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: written from the app's callers, with only the members they use.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
