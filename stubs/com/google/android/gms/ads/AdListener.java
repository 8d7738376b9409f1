// Stand-in for the AdMob SDK (not rebuilt here): the banner callbacks, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {}

    public void onAdLoaded() {}
}
