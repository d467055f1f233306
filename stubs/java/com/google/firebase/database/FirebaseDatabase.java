// Stand-in for Firebase Realtime Database: a small working replacement that reads a node over
// HTTP in the REST form <url>/<path>.json. The URL is the app's string resource
// "firebase_database_url", or http://host:port after useEmulator.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private volatile String emulatorUrl;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Reads go to http://host:port instead of the configured URL. */
    public void useEmulator(String host, int port) {
        // Firebase throws IllegalStateException when this is called after the database has been
        // used; here it may be called at any time and changes the URL of every later read.
        emulatorUrl = "http://" + host + ":" + port;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** The base URL, read when a listener is added (the application changes between runs). */
    String getDatabaseUrl() {
        if (emulatorUrl != null) {
            return emulatorUrl;
        }
        Application app = ActivityThread.currentApplication();
        int id = app.getResources().getIdentifier("firebase_database_url", "string", app.getPackageName());
        return app.getString(id);
    }
}
