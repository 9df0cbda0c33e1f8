// Stand-in for the Firebase Realtime Database (see FirebaseDatabase): why a read failed.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        // A plain RuntimeException, where Firebase returns a DatabaseException.
        return new RuntimeException(message);
    }
}
