/*
 * Stores bar settings and app flags in the default SharedPreferences through static getters and
 * setters. initPreference must run first, because every other method reads the static
 * sharedPreferences field and would throw NullPointerException while it is null. Each setter
 * writes with apply, which updates memory at once and saves to disk in the background.
 */
package com.control.navigation.gesture.android.p.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

public class PreferenceUtils {
  private static final String SERVICE_ENABLED = "SERVICE_ENABLED";
  private static final String BAR_COLOR = "BAR_COLOR";
  private static final String BAR_ALPHA = "BAR_ALPHA";
  private static final String BAR_HEIGHT_DP = "BAR_HEIGHT_DP";
  private static final String BAR_WIDTH_DP = "BAR_WIDTH_DP";
  private static final String SHOW_RATE_DIALOG = "SHOW_RATE_DIALOG";
  private static final String FIRST_LAUNCH = "FIRST_LAUNCH";
  /**
   * Shared by all methods and set only by initPreference; a later call to initPreference replaces
   * it.
   */
  private static SharedPreferences sharedPreferences;

  public static void initPreference(Context mContext) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
  }

  public static void setServiceEnabled(boolean serviceEnabled) {
    sharedPreferences.edit().putBoolean(SERVICE_ENABLED, serviceEnabled).apply();
  }

  public static boolean isServiceEnabled() {
    return sharedPreferences.getBoolean(SERVICE_ENABLED, false);
  }

  public static void setBarColor(int barColor) {
    sharedPreferences.edit().putInt(BAR_COLOR, barColor).apply();
  }

  public static int getBarColor() {
    // These defaults apply until a setter has run: white color, fully opaque alpha 255, height 10
    // and width 100.
    return sharedPreferences.getInt(BAR_COLOR, Color.WHITE);
  }

  public static void setBarAlpha(int alpha) {
    sharedPreferences.edit().putInt(BAR_ALPHA, alpha).apply();
  }

  public static int getBarAlpha() {
    return sharedPreferences.getInt(BAR_ALPHA, 255);
  }

  public static int getBarColorWithAlpha() {
    // The stored color's own alpha byte is dropped and replaced by the saved alpha; for example,
    // color 0xFF112233 with alpha 128 gives 0x80112233.
    int color = getBarColor();
    return Color.argb(getBarAlpha(), Color.red(color), Color.green(color), Color.blue(color));
  }

  public static void setBarHeight(int height) {
    sharedPreferences.edit().putInt(BAR_HEIGHT_DP, height).apply();
  }

  public static int getBarHeight() {
    return sharedPreferences.getInt(BAR_HEIGHT_DP, 10);
  }

  public static void setBarWidth(int width) {
    sharedPreferences.edit().putInt(BAR_WIDTH_DP, width).apply();
  }

  public static int getBarWidth() {
    return sharedPreferences.getInt(BAR_WIDTH_DP, 100);
  }

  public static void setShowRateDialog(boolean showRateDialog) {
    sharedPreferences.edit().putBoolean(SHOW_RATE_DIALOG, showRateDialog).apply();
  }

  public static boolean isShowRateDialog() {
    // Both flags default to true, so a fresh install reports a first launch and a pending rate
    // dialog until each is set to false.
    return sharedPreferences.getBoolean(SHOW_RATE_DIALOG, true);
  }

  public static void setFirstLaunch(boolean firstLaunch) {
    sharedPreferences.edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
  }

  public static boolean isFirstLaunch() {
    return sharedPreferences.getBoolean(FIRST_LAUNCH, true);
  }
}
