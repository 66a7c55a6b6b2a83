/*
 * Callbacks for the two buttons of the device administrator prompt.
 */
package com.control.navigation.gesture.android.p.listener;

public interface DeviceAdminEnableListener {
    void onCancelClicked();

    void onOkClicked();
}
