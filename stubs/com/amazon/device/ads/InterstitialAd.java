// Stand-in for the Amazon ads SDK (not rebuilt here): a full-screen ad. A load answers later on the
// main looper, failing without an app key. Showing only logs, and only a loaded ad is shown.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private DefaultAdListener listener = new DefaultAdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        Log.i("AmazonAds", "interstitial requested");
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdRegistration.missing();
            if (error != null) {
                listener.onAdFailedToLoad(this, error);
                return;
            }
            loaded = true;
            listener.onAdLoaded(this, new AdProperties());
        });
        return true;
    }

    /**
     * Showing here only logs and returns true; the real InterstitialAd opens a full-screen ad.
     */
    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("AmazonAds", "interstitial shown");
        return true;
    }
}
