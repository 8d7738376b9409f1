// Stand-in for the Amazon ads SDK (not rebuilt here): an ad, as the callbacks name it.
package com.amazon.device.ads;

public interface Ad {}
