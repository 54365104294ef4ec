/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: a read that could not be made, with its cause.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;
    private final Exception cause;

    DatabaseError(String message, Exception cause) {
        this.message = message;
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message, cause);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
