// Stand-in for the Amazon ads SDK (not rebuilt here): what the callbacks tell of a loaded ad.
package com.amazon.device.ads;

public class AdProperties {}
