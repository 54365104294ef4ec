/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: the failure of a read, as a failed Task carries it.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
