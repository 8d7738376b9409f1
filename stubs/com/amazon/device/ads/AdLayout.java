// Stand-in for the Amazon ads SDK (not rebuilt here): a banner that answers a load later on the main
// looper, failing without an app key, and shows a loaded ad as a solid 320 x 50 dp box.
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdLayout extends View implements Ad {
    private DefaultAdListener listener = new DefaultAdListener();
    private boolean loaded;
    private boolean destroyed;

    public AdLayout(Context context) {
        super(context);
    }

    /** This stand-in answers at once, with no network to wait for. */
    public void setTimeout(int milliseconds) {}

    public void setListener(DefaultAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            AdError error = AdRegistration.missing();
            if (error != null) {
                listener.onAdFailedToLoad(this, error);
                return;
            }
            loaded = true;
            setBackgroundColor(Color.rgb(255, 153, 0));
            requestLayout();
            listener.onAdLoaded(this, new AdProperties());
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        Log.i("AmazonAds", "banner destroyed");
    }

    /**
     * A loaded banner here is an orange 320 x 50 dp box, and 0 x 0 before it loads; the real
     * AdLayout shows the fetched ad.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = loaded ? Math.round(320 * density) : 0;
        int height = loaded ? Math.round(50 * density) : 0;
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }
}
