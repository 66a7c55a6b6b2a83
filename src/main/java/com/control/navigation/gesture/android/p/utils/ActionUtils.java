/*
 * Holds shared string and number constants that let components name gestures and actions. Every
 * string uses the prefix com.action. and serves as an Intent action name;
 * RequestPermissionFragment, for example, broadcasts ACTION_FINISH_APP. The gesture IDs are plain
 * ints from 0 to 8 with no gaps.
 */
package com.control.navigation.gesture.android.p.utils;

public class ActionUtils {
  /**
   * Each string here is distinct, so any one of them can be matched by equality against an
   * Intent's action without clashing with another.
   */
  public static final String ACTION_HOME = "com.action.ACTION_HOME";
  public static final String ACTION_RECENT = "com.action.ACTION_RECENT";
  public static final String ACTION_BACK = "com.action.ACTION_BACK";
  public static final String ACTION_HIDE_NAVIGATION_BAR = "com.action.ACTION_HIDE_NAVIGATION_BAR";
  public static final String ACTION_SHOW_NAVIGATION_BAR = "com.action.ACTION_SHOW_NAVIGATION_BAR";
  public static final String ACTION_POWER = "com.action.ACTION_POWER";
  public static final String ACTION_TURN_OFF = "com.action.ACTION_TURN_OFF";
  public static final String ACTION_SPLIT_SCREEN = "com.action.ACTION_SPLIT_SCREEN";
  public static final String ACTION_SETTING = "com.action.ACTION_SETTING";
  public static final String ACTION_NO_ACTION = "com.action.ACTION_NO_ACTION";
  public static final String ACTION_LAUNCH_APP = "com.action.ACTION_LAUNCH_APP";
  public static final String ACTION_FINISH_APP = "com.action.ACTION_FINISH_APP";
  /**
   * Names for nine gesture kinds, listed in the same order as the GESTURE_ID constants below.
   */
  public static final String ACTION_SINGLE_TAP = "com.action.ACTION_SINGLE_TAP";
  public static final String ACTION_DOUBLE_TAP = "com.action.ACTION_DOUBLE_TAP";
  public static final String ACTION_LONG_TAP = "com.action.ACTION_LONG_TAP";
  public static final String ACTION_SWIPE_UP = "com.action.ACTION_SWIPE_UP";
  public static final String ACTION_SWIPE_UP_HOLD = "com.action.ACTION_SWIPE_UP_HOLD";
  public static final String ACTION_SWIPE_LEFT = "com.action.ACTION_SWIPE_LEFT";
  public static final String ACTION_SWIPE_LEFT_HOLD = "com.action.ACTION_SWIPE_LEFT_HOLD";
  public static final String ACTION_SWIPE_RIGHT = "com.action.ACTION_SWIPE_RIGHT";
  public static final String ACTION_SWIPE_RIGHT_HOLD = "com.action.ACTION_SWIPE_RIGHT_HOLD";
  public static final String ACTION_ADMIN_DISABLED = "com.action.ACTION_ADMIN_DISABLED";
  public static final String ACTION_UPDATE_MAIN_ACTIVITY = "com.action.ACTION_UPDATE_MAIN_ACTIVITY";
  public static final String ACTION_UPDATE_NAVIGATION_COLOR =
      "com.action.ACTION_UPDATE_NAVIGATION_COLOR";
  public static final String ACTION_UPDATE_NAVIGATION_SIZE =
      "com.action.ACTION_UPDATE_NAVIGATION_SIZE";
  public static final String ACTION_NOTI = "com.action.ACTION_NOTI";
  /**
   * IDs run from 0 to 8 in the same order as the gesture action names above, so
   * GESTURE_ID_SWIPE_UP (3) pairs with the fourth of them, ACTION_SWIPE_UP. Because they are
   * contiguous, they can index an array of nine entries.
   */
  public static final int GESTURE_ID_SINGLE = 0;
  public static final int GESTURE_ID_DOUBLE = 1;
  public static final int GESTURE_ID_LONG_TAP = 2;
  public static final int GESTURE_ID_SWIPE_UP = 3;
  public static final int GESTURE_ID_SWIPE_UP_HOLD = 4;
  public static final int GESTURE_ID_SWIPE_LEFT = 5;
  public static final int GESTURE_ID_SWIPE_LEFT_HOLD = 6;
  public static final int GESTURE_ID_SWIPE_RIGHT = 7;
  public static final int GESTURE_ID_SWIPE_RIGHT_HOLD = 8;
}
