/*
 * Drives NavigationService under Robolectric. setUp connects the service, broadcasts the show
 * intent so the bar is added to the window manager, and keeps that view for dispatching touches.
 * The tests check which global actions each gesture performs from its stored row. They also check
 * that destroying the service removes the bar and ignores later broadcasts. Finally, they check
 * that turn-off depends on device administrator and that launch-app starts the stored package.
 */
package com.control.navigation.gesture.android.p.services;

import static android.accessibilityservice.AccessibilityService.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.control.navigation.gesture.android.p.Apps;
import com.control.navigation.gesture.android.p.databases.DBManager;
import com.control.navigation.gesture.android.p.models.ActionObject;
import com.control.navigation.gesture.android.p.receivers.MyAdmin;
import com.control.navigation.gesture.android.p.utils.ActionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavigationServiceTest {
    private NavigationService service;
    private View bar;

    @Before
    public void setUp() {
        service = Robolectric.setupService(NavigationService.class);
        // Called by hand because setupService alone does not connect an accessibility service.
        service.onServiceConnected();
        send(ActionUtils.ACTION_SHOW_NAVIGATION_BAR);
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // get(0) relies on the bar being the only view the service has added at this point.
        bar = windowManager.getViews().get(0);
    }

    private void send(String action) {
        service.sendBroadcast(new Intent(action));
        // Broadcasts are delivered through the main looper, so idling it runs the receiver before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service times gestures with System.currentTimeMillis, so a hold really waits. */
    private void touch(int dx, int dy, long holdMillis) throws InterruptedException {
        // Every event uses t as both down time and event time; only the real sleep separates down
        // from up in the service's timing.
        long t = SystemClock.uptimeMillis();
        // Starts at (200, 500); the optional MOVE and the UP are offset by dx and dy, so a
        // negative dy moves up and a negative dx moves left on screen.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 500, 0));
        if (dx != 0 || dy != 0)
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200 + dx, 500 + dy, 0));
        Thread.sleep(holdMillis);
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200 + dx, 500 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachGestureRunsItsStoredAction() throws InterruptedException {
        String[] actions = {ActionUtils.ACTION_HOME, ActionUtils.ACTION_BACK, ActionUtils.ACTION_RECENT,
                ActionUtils.ACTION_NOTI, ActionUtils.ACTION_SETTING, ActionUtils.ACTION_POWER,
                ActionUtils.ACTION_SPLIT_SCREEN, ActionUtils.ACTION_HOME, ActionUtils.ACTION_BACK};
        for (int id = 0; id < actions.length; id++)
            DBManager.INSTANCE.updateAction(id, new ActionObject(actions[id], ""));

        // idleFor runs main-looper tasks due within the next 150 ms before the following tap.
        touch(0, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(0, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(0, 0, 0);
        // A 600 ms sleep between down and up makes the held form of the same movement.
        touch(0, 0, 600);
        touch(0, -10, 0); // short of the threshold: runs nothing
        // A 100 px move passes the threshold that the 10 px move above falls short of.
        touch(0, -100, 0);
        touch(0, -100, 600);
        touch(-100, 0, 0);
        touch(-100, 0, 600);
        touch(100, 0, 0);
        touch(100, 0, 600);

        // One entry for each touch that runs an action, ten in all, in touch order; the short
        // swipe contributes none.
        assertEquals(Arrays.asList(GLOBAL_ACTION_HOME, GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME, GLOBAL_ACTION_RECENTS,
                GLOBAL_ACTION_NOTIFICATIONS, GLOBAL_ACTION_QUICK_SETTINGS, GLOBAL_ACTION_POWER_DIALOG,
                GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN, GLOBAL_ACTION_HOME, GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void destroyRemovesTheBarAndStopsTheActions() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // onDestroy is called directly; the test then checks that the overlay is gone and that a
        // later broadcast does nothing, so the receiver must stop acting too.
        service.onDestroy();
        assertTrue(windowManager.getViews().isEmpty());
        // Gesture intents can be broadcast directly, as here and in the last test, bypassing touch
        // handling.
        send(ActionUtils.ACTION_SINGLE_TAP);
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }

    @Test
    public void lockScreenNeedsAdminAndLaunchAppStartsTheStoredPackage() {
        Apps.install("com.example.mail", "Mail", "com.example.mail.Main");
        // Single tap is bound to turn-off and long tap to launching the mail package installed
        // above.
        DBManager.INSTANCE.updateAction(ActionUtils.GESTURE_ID_SINGLE, new ActionObject(ActionUtils.ACTION_TURN_OFF, ""));
        DBManager.INSTANCE.updateAction(ActionUtils.GESTURE_ID_LONG_TAP, new ActionObject(ActionUtils.ACTION_LAUNCH_APP, "com.example.mail"));
        KeyguardManager keyguard = (KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE);

        // With no active MyAdmin the turn-off action does nothing, so the keyguard stays unlocked.
        send(ActionUtils.ACTION_SINGLE_TAP);
        assertFalse(keyguard.isKeyguardLocked());
        shadowOf((DevicePolicyManager) service.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(service, MyAdmin.class));
        send(ActionUtils.ACTION_SINGLE_TAP);
        assertTrue(keyguard.isKeyguardLocked());

        send(ActionUtils.ACTION_LONG_TAP);
        // The launch is recorded as a started activity whose component names the stored package.
        assertEquals("com.example.mail", shadowOf(service).getNextStartedActivity().getComponent().getPackageName());
        // Swipe up keeps its no-action default, so it starts nothing; the empty global list also
        // shows that turn-off and launch-app never go through performGlobalAction.
        send(ActionUtils.ACTION_SWIPE_UP);
        assertNull(shadowOf(service).getNextStartedActivity());
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }
}
