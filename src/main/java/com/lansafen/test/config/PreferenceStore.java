/*
 * Wraps the private SharedPreferences file "app_settings"; every value is an int under a string
 * key.
 */
package com.lansafen.test.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small int values kept across starts, such as the click count that paces interstitials.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** 0 when nothing was stored under the key. */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but a getInt right after it already sees the new
        // value.
        preferences.edit().putInt(key, value).apply();
    }
}
