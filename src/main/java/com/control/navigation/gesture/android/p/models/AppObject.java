package com.control.navigation.gesture.android.p.models;

/**
 * A launcher app as PickAppDialog lists it. appIcon is an android.resource:// uri.
 */
public class AppObject {
    private String appLabel;
    private String pkgName;
    private String appIcon;

    public AppObject(String appLabel, String pkgName, String appIcon) {
        this.appLabel = appLabel;
        this.pkgName = pkgName;
        this.appIcon = appIcon;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAppIcon() {
        return appIcon;
    }
}
