/*
 * Checks two Utils helpers against the Robolectric application. checkPermission reports granted
 * only when every permission in the array is granted. isAccessibilityServiceEnabled accepts the
 * service only as a whole entry in the colon-separated enabled-services setting.
 */
package com.control.navigation.gesture.android.p.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.control.navigation.gesture.android.p.services.NavigationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void checkPermissionIsGrantedOnlyWhenAllAre() {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting write alone still gives denied; adding read turns the result to granted.
        assertEquals(PackageManager.PERMISSION_DENIED, Utils.checkPermission(Utils.PERMISSIONS, application));
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(PackageManager.PERMISSION_GRANTED, Utils.checkPermission(Utils.PERMISSIONS, application));
    }

    @Test
    public void serviceIsEnabledOnlyWhenListedAmongEnabledServices() {
        // With the setting never written, the service counts as not enabled.
        assertFalse(Utils.isAccessibilityServiceEnabled(application));
        String ours = new ComponentName(application, NavigationService.class).flattenToString();
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Service:" + ours + "Extra");
        assertFalse(Utils.isAccessibilityServiceEnabled(application));
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/.Service:" + ours);
        // Our exact name, listed after another entry, is enough.
        assertTrue(Utils.isAccessibilityServiceEnabled(application));
    }
}
