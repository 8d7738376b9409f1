// Stand-in for the StartApp SDK (not rebuilt here): its start with the publisher's ids, once per app
// process. Its splash and ads need it.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    private static Context application;

    private StartAppSDK() {}

    /**
     * returnAds is ignored here; in the real SDK, it switches return ads on or off.
     */
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        application = context.getApplicationContext();
        Log.i("StartApp", "initialised: developer " + developerId + ", app " + appId);
    }

    /** True once init ran for this app; a new app, as each test has, starts uninitialised. */
    public static boolean isInitialised(Context context) {
        return application != null && application == context.getApplicationContext();
    }
}
