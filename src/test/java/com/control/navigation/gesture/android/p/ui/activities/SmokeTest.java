package com.control.navigation.gesture.android.p.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(s.findViewById(com.control.navigation.gesture.android.p.R.id.tv_accept_now));
        System.out.println("now=" + System.currentTimeMillis());
    }
}
