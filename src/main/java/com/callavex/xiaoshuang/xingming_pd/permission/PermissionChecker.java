/*
 * Reports whether any of a set of runtime permissions is still denied to the app. It tests each
 * one with ContextCompat.checkSelfPermission and stops at the first denial, so an empty list
 * yields false.
 */
package com.callavex.xiaoshuang.xingming_pd.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private final Context appContext;

    public PermissionChecker(Context context) {
        // Keeps the application context, so a checker does not hold on to the Activity passed in.
        appContext = context.getApplicationContext();
    }

    private boolean isDenied(String permission) {
        return ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_DENIED;
    }

    public boolean anyDenied(String... permissions) {
        for (String permission : permissions) {
            if (isDenied(permission)) {
                return true;
            }
        }

        return false;
    }
}
