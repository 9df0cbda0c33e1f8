// Stand-in for the Firebase Realtime Database, which no registry here serves: the database is a
// JSON file, named by the system property "radio.database".
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /**
     * The reference to a child of the database's root object.
     */
    public DatabaseReference getReference(String path) {
        // Unlike Firebase, slashes in the path are not split into nested children.
        return new DatabaseReference(new File(System.getProperty("radio.database", "database.json")), path);
    }
}
