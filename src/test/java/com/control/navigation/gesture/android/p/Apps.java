/*
 * Test helper that registers a package with the given label in Robolectric's shadow package
 * manager. It gives each named activity a MAIN/LAUNCHER intent filter, so code that queries
 * launcher activities finds them. This is how the tests make an app appear in the launch-app
 * picker and give Utils.getApplicationLabel a label to return.
 */
package com.control.navigation.gesture.android.p;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs apps with launcher activities into Robolectric's package manager. */
public class Apps {
    public static void install(String packageName, String label, String... activities) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what the package manager returns as the application label, so
        // lookups yield this string.
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        for (String activity : activities) {
            ComponentName component = new ComponentName(packageName, activity);
            packageManager.addActivityIfNotPresent(component);
            // A new filter per activity; the MAIN action together with the LAUNCHER category is
            // what a launcher query matches.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(component, filter);
        }
    }
}
