// Stand-in for Firebase Realtime Database: a path below the database URL.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(database, "");
    }

    public DatabaseReference child(String pathString) {
        // Firebase rejects a path holding '.', '#', '$', '[' or ']' with a DatabaseException; this
        // stub does not check the path.
        return new DatabaseReference(database, DataSnapshot.join(path, pathString));
    }
}
