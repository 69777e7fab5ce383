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

    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        loaded = true;
        listener.a(this);
    }

    /** Whether an ad is loaded and can be shown. */
    public boolean d() {
        return loaded;
    }

    /** Shows the ad; the user closes it at once. */
    public void e() {
        loaded = false;
        listener.d(this);
    }

    /** Destroys the ad. */
    public void c() {
        loaded = false;
    }
}
