package com.control.navigation.gesture.android.p.receivers;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device administrator with the force-lock policy (res/xml/device_admin.xml), used to turn the
 * screen off.
 */
public class MyAdmin extends DeviceAdminReceiver {
}
