/*
 * Checks that every gesture id starts with the seeded no-action default. It also checks that
 * removeDeviceAdmin resets only turn-off rows, leaving a launch-app row and its package name
 * intact.
 */
package com.control.navigation.gesture.android.p.databases;

import static org.junit.Assert.*;

import com.control.navigation.gesture.android.p.models.ActionObject;
import com.control.navigation.gesture.android.p.utils.ActionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    @Test
    public void everyGestureHasARowAndOnlyTurnOffActionsAreRemoved() {
        // Ids 0 to 8 are the nine seeded rows; both the action and the empty data must match the
        // default.
        for (int id = 0; id <= 8; id++) {
            assertEquals(ActionUtils.ACTION_NO_ACTION, DBManager.INSTANCE.getActionObject(id).getAction());
            assertEquals("", DBManager.INSTANCE.getActionObject(id).getData());
        }
        // Two turn-off rows show that the reset changes every match, not just the first; row 8 is
        // the control row that must survive.
        DBManager.INSTANCE.updateAction(2, new ActionObject(ActionUtils.ACTION_TURN_OFF, ""));
        DBManager.INSTANCE.updateAction(5, new ActionObject(ActionUtils.ACTION_TURN_OFF, ""));
        DBManager.INSTANCE.updateAction(8, new ActionObject(ActionUtils.ACTION_LAUNCH_APP, "com.example.mail"));
        assertEquals(ActionUtils.ACTION_TURN_OFF, DBManager.INSTANCE.getActionObject(5).getAction());
        // Row 4 was never updated, which shows that updateAction changes only its own id.
        assertEquals(ActionUtils.ACTION_NO_ACTION, DBManager.INSTANCE.getActionObject(4).getAction());

        DBManager.INSTANCE.removeDeviceAdmin();
        assertEquals(ActionUtils.ACTION_NO_ACTION, DBManager.INSTANCE.getActionObject(2).getAction());
        assertEquals(ActionUtils.ACTION_NO_ACTION, DBManager.INSTANCE.getActionObject(5).getAction());
        assertEquals(ActionUtils.ACTION_LAUNCH_APP, DBManager.INSTANCE.getActionObject(8).getAction());
        assertEquals("com.example.mail", DBManager.INSTANCE.getActionObject(8).getData());
    }
}
