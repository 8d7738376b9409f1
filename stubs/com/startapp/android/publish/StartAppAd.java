// Stand-in for the StartApp SDK (not rebuilt here): the full-screen ad, the splash and the slider,
// and the screen events the SDK is told of. Showing only logs what would show. The splash and a load
// need an initialised SDK; a load answers later on the main looper, and only a loaded ad is shown.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {
    private static final String TAG = "StartApp";
    private final Context context;
    private boolean loaded;

    /** Made in a field initialiser, before the activity has a context: it is read at load time. */
    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        if (savedInstanceState != null) {
            return;
        }
        if (!StartAppSDK.isInitialised(activity)) {
            Log.w(TAG, "splash not shown: SDK not initialised");
            return;
        }
        Log.i(TAG, "splash: " + config.describe(activity.getResources()));
    }

    public static void showSlider(Activity activity) {
        Log.i(TAG, "slider on " + activity.getClass().getSimpleName());
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> loaded = StartAppSDK.isInitialised(context));
    }

    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i(TAG, "ad shown");
        return true;
    }

    public void onResume() {
        Log.i(TAG, "resume");
    }

    public void onPause() {
        Log.i(TAG, "pause");
    }

    public void onBackPressed() {
        Log.i(TAG, "back");
    }
}
