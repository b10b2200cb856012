// Stand-in for Firebase Realtime Database's DatabaseError: an error message (the in-process store
// raises none; listeners only need the type).
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
