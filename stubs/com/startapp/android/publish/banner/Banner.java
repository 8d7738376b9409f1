// Stand-in for the StartApp SDK (not rebuilt here): a banner that requests its ad once it is
// attached to a window and answers later on the main looper: an ad, shown as a solid 320 x 50 dp
// box, when the SDK is initialised, none otherwise.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.startapp.android.publish.StartAppSDK;

public class Banner extends View {
    private BannerListener listener;
    private boolean loaded;

    public Banner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = StartAppSDK.isInitialised(getContext());
            if (listener == null) {
                return;
            }
            if (loaded) {
                setBackgroundColor(Color.rgb(46, 160, 67));
                requestLayout();
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    /**
     * Here a received ad is a green box; the real Banner shows the fetched ad.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = loaded ? Math.round(320 * density) : 0;
        int height = loaded ? Math.round(50 * density) : 0;
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }
}
