/*
 * Keeps one SharedPreferences file of last-sent times in milliseconds, with one key per sdk name
 * plus "fire-global", and hands it out as a process-wide singleton. Both checks are synchronized
 * on that one instance, so a check's read and its write are never split between threads.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when each heartbeat was last sent, so that one goes out at most once a day. It keeps
 * the time of each, where firebase-common's HeartBeatInfoStorage keeps the date.
 */
class HeartBeatStorage {
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    private static HeartBeatStorage instance;
    private final SharedPreferences preferences;

    private HeartBeatStorage(Context context) {
        preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's Context opens the file; later contexts are ignored.
     */
    static synchronized HeartBeatStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatStorage(context);
        }
        return instance;
    }

    /** True when the sdk's last heartbeat is a day old or more; the time is then stored. */
    synchronized boolean shouldSendSdkHeartBeat(String sdkName, long now) {
        return due(sdkName, now);
    }

    /** True when the global heartbeat is a day old or more; the time is then stored. */
    synchronized boolean shouldSendGlobalHeartBeat(long now) {
        return due("fire-global", now);
    }

    private boolean due(String key, long now) {
        // ONE_DAY is 86,400,000 ms. With no stored time, the default makes the difference at least
        // ONE_DAY for any non-negative now, so the first check is due. A stored 1000 and a now of
        // 86,400,999 differ by exactly ONE_DAY, which is due.
        if (now - preferences.getLong(key, -1L - ONE_DAY) < ONE_DAY) {
            return false;
        }
        preferences.edit().putLong(key, now).apply();
        return true;
    }
}
