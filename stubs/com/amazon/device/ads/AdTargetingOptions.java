// Stand-in for the Amazon ads SDK (not rebuilt here): the targeting of a request.
package com.amazon.device.ads;

public class AdTargetingOptions {
    /** This stand-in has no location to target with. */
    public AdTargetingOptions enableGeoLocation(boolean enable) {
        return this;
    }
}
