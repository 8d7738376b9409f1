// Stand-in for the Amazon ads SDK (not rebuilt here): the ad callbacks, empty by default.
package com.amazon.device.ads;

public class DefaultAdListener {
    public void onAdLoaded(Ad ad, AdProperties adProperties) {}

    public void onAdFailedToLoad(Ad ad, AdError error) {}

    public void onAdExpanded(Ad ad) {}

    public void onAdCollapsed(Ad ad) {}
}
