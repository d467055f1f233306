package com.google.firebase.m;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when each heartbeat was last sent, so that one goes out at most once a day. Its
 * firebase-common counterpart is package-private there.
 */
class g_2 {
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    private static g_2 instance;
    private final SharedPreferences preferences;

    private g_2(Context context) {
        preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    static synchronized g_2 a(Context context) {
        if (instance == null) {
            instance = new g_2(context);
        }
        return instance;
    }

    /** True when the sdk's last heartbeat is a day old or more; the time is then stored. */
    synchronized boolean d(String sdkName, long now) {
        return due(sdkName, now);
    }

    /** True when the global heartbeat is a day old or more; the time is then stored. */
    synchronized boolean c(long now) {
        return due("fire-global", now);
    }

    private boolean due(String key, long now) {
        if (now - preferences.getLong(key, -1L - ONE_DAY) < ONE_DAY) {
            return false;
        }
        preferences.edit().putLong(key, now).apply();
        return true;
    }
}
