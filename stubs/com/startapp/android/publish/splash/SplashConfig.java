// Stand-in for the StartApp SDK (not rebuilt here): what the splash shows.
package com.startapp.android.publish.splash;

import android.content.res.Resources;

public class SplashConfig {
    public enum Theme { OCEAN }

    public enum Orientation { PORTRAIT }

    private Theme theme;
    private String appName;
    private int logo;
    private Orientation orientation;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    /** The splash in words, for the log. */
    public String describe(Resources resources) {
        return appName + ", logo " + resources.getResourceEntryName(logo) + ", " + theme + ", " + orientation;
    }
}
