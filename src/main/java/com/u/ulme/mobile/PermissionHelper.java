package com.u.ulme.mobile;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission helper.
 */
public final class PermissionHelper {

    // Returns true only when every permission in the array is granted.
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first missing permission; an empty array skips the loop and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
