// Stand-in for the Amazon ads SDK (not rebuilt here): the global settings. A load needs the app key.
package com.amazon.device.ads;

public final class AdRegistration {
    static String appKey;

    private AdRegistration() {}

    /** The SDK's own logging and test ads; this stand-in has neither. */
    public static void enableLogging(boolean enable) {}

    public static void enableTesting(boolean enable) {}

    public static void setAppKey(String key) {
        appKey = key;
    }

    /** Why a load fails now, or null when it can go ahead. */
    static AdError missing() {
        return appKey == null || appKey.isEmpty() ? new AdError("no app key set") : null;
    }
}
