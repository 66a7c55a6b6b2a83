/*
 * Action picker callbacks, each with its gesture id; turn-off and launch-app need further steps.
 */
package com.control.navigation.gesture.android.p.listener;

import com.control.navigation.gesture.android.p.models.ActionObject;

public interface PickActionListener {
    void onActionPicked(int gestureID, ActionObject actionObject);

    void onTurnOffScreenPicked(int gestureID);

    void onLauncheAppPicked(int gestureID);
}
