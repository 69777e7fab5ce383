package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK: callbacks of an ad.
 */
public abstract class AdListener {
    /**
     * Only two of the SDK's callbacks exist here.
     */
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
