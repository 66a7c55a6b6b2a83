/*
 * Static helpers shared across the app: a dp-to-pixel conversion, an all-or-nothing runtime
 * permission check over any list such as PERMISSIONS, a test of whether NavigationService appears
 * among the system's enabled accessibility services, and a package-to-label lookup that falls back
 * to the package name.
 */
package com.control.navigation.gesture.android.p.utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.control.navigation.gesture.android.p.services.NavigationService;

public class Utils {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static int convertDpToPixel(int dp, Context mContext) {
        // Example: 20 dp at density 2.75 is 55.0, which rounds to 55; 21 dp gives 57.75, which
        // rounds to 58.
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Gives PERMISSION_GRANTED (0) only when every permission is granted, else PERMISSION_DENIED.
     */
    public static int checkPermission(String[] permissions, Context mContext) {
        // An empty array counts as granted because the loop never runs.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED)
                return PackageManager.PERMISSION_DENIED;
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAccessibilityServiceEnabled(Context mContext) {
        String enabledServices = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting may be unset, in which case getString returns null and no service can be
        // enabled.
        if (enabledServices == null)
            return false;
        ComponentName service = new ComponentName(mContext, NavigationService.class);
        // Entries are colon-separated flattened component names; comparing parsed ComponentName
        // objects accepts both short and full class forms, and an unparsable entry yields null,
        // which never matches.
        for (String enabledService : TextUtils.split(enabledServices, ":")) {
            if (service.equals(ComponentName.unflattenFromString(enabledService)))
                return true;
        }
        return false;
    }

    public static String getApplicationLabel(Context mContext, String packageName) {
        PackageManager packageManager = mContext.getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed shows its raw name instead of throwing.
            return packageName;
        }
    }
}
