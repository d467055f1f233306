// Stand-in for Firebase Realtime Database: a node read once over HTTP (GET <url>/<path>.json) on a
// background thread, parsed with Gson; the listener is called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Query {

    final FirebaseDatabase database;
    /** "" for the root, otherwise "/a/b". */
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Reads the node once (no live updates here) and returns the listener. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        read(listener);
        return listener;
    }

    private void read(final ValueEventListener listener) {
        final String url = database.getDatabaseUrl() + (path.isEmpty() ? "/" : path) + ".json";
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = fetch(url);
                } catch (IOException e) {
                    // Any network, HTTP or parse failure ends in onCancelled here, whereas
                    // Firebase keeps waiting and retrying while offline and calls onCancelled only
                    // when the server refuses the read, such as for denied permission.
                    cancel(main, listener, e);
                    return;
                }
                final Object value;
                try {
                    value = DataSnapshot.fromJson(body);
                } catch (IOException e) {
                    cancel(main, listener, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataChange(new DataSnapshot(getKey(), value));
                    }
                });
            }
        }, "firebase-database-read");
        thread.setDaemon(true);
        thread.start();
    }

    private static void cancel(Handler main, final ValueEventListener listener, final Exception cause) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancelled(new DatabaseError(cause.toString()));
            }
        });
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }

    String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
