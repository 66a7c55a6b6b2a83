/*
 * Callback with the package name of the app tapped in AppAdapter.
 */
package com.control.navigation.gesture.android.p.listener;

public interface PickAppListener {
    void onAppPicked(String pkgName);
}
