// Stand-in for the StartApp SDK (not rebuilt here): its start with the publisher's ids. Its ads
// need it.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    private static String developerId;
    private static String appId;

    private StartAppSDK() {}

    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        StartAppSDK.developerId = developerId;
        StartAppSDK.appId = appId;
        Log.i("StartApp", "initialised: developer " + developerId + ", app " + appId);
    }

    public static boolean isInitialised() {
        return developerId != null && appId != null;
    }
}
