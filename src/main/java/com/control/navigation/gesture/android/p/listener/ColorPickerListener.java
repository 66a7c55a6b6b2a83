/*
 * Callback with the colour chosen when a colour dialog's OK is pressed.
 */
package com.control.navigation.gesture.android.p.listener;

public interface ColorPickerListener {
    void onOkClicked(int color);
}
