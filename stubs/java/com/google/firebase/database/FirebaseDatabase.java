// Stand-in for the Firebase Realtime Database, which no registry here serves: the database is a
// JSON file, named by the system property "radio.database".
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final File file;

    private FirebaseDatabase(File file) {
        this.file = file;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(new File(System.getProperty("radio.database", "database.json")));
        }
        return instance;
    }

    /**
     * The reference to a child of the database's root object.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(file, path);
    }
}
