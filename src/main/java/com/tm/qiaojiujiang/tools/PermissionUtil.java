/*
 * Static helpers that either check permissions or start a permission request; the checks read the
 * system's current grant state or the grant array from a finished request.
 */
package com.tm.qiaojiujiang.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission helpers. The result comes back to onRequestPermissionsResult of the Activity
 * (or of the Fragment for the Fragment overload).
 */
public class PermissionUtil {

    public static boolean checkHaveAllPermissions(int[] grantResults) {
        // An empty or null array counts as not granted, so an interrupted request that delivers no
        // results never reads as success.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop never runs and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * context must be an Activity.
     */
    public static void requestPermissions(Context context, int requestCode, String... permissions) {
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application context.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        // The result goes to this fragment's own onRequestPermissionsResult rather than to the
        // host activity's.
        fragment.requestPermissions(permissions, requestCode);
    }
}
