/*
 * Checks only READ_EXTERNAL_STORAGE and requests nothing, so a caller must ask for the permission
 * itself when this returns false.
 */
package com.lansafen.test.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks for reading the device's photos.
 */
public class PermissionUtils {

    /**
     * True when the app may read external storage.
     */
    public static boolean hasPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
