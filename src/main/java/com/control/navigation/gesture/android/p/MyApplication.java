package com.control.navigation.gesture.android.p;

import android.app.Application;

import com.control.navigation.gesture.android.p.databases.DBManager;
import com.control.navigation.gesture.android.p.utils.PreferenceUtils;

/**
 * Readies the preferences and the gesture store before any screen or the service uses them.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtils.initPreference(this);
        DBManager.INSTANCE.init(this);
    }
}
