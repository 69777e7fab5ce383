package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook ads SDK's interstitial: loading reports it loaded at once, and showing
 * it reports its dismissal.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdLoaded at once and never onError, where the SDK fetches the ad and reports later.
     */
    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** The user closes the ad at once. */
    public void show() {
        loaded = false;
        listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        loaded = false;
    }
}
