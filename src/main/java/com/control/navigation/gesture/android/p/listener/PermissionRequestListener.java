/*
 * Callbacks for PermissionRequestDialog's settings button and its confirm button.
 */
package com.control.navigation.gesture.android.p.listener;

public interface PermissionRequestListener {
    void goToInfo();

    void sureClicked();
}
