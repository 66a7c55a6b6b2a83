package com.control.navigation.gesture.android.p.models;

/**
 * The action bound to one gesture: an ActionUtils action string and its data, the package name
 * for ACTION_LAUNCH_APP and an empty string otherwise.
 */
public class ActionObject {
    private String action;
    private String data;

    public ActionObject(String action, String data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
