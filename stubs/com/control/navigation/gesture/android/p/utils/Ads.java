/*
 * Stand-in for the ad service, which this project does not rebuild: it shows no ad.
 */
package com.control.navigation.gesture.android.p.utils;

import android.content.Context;

public class Ads {
    public static void f(Context context) {
    }
}
