/*
 * Callbacks for the rate prompt's Rate and Later buttons.
 */
package com.control.navigation.gesture.android.p.listener;

public interface RateListener {
    void onRateClicked();

    void onLaterClicked();
}
