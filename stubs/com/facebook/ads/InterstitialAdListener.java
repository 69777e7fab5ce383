package com.facebook.ads;

/**
 * Stand-in for the Facebook ads SDK: callbacks of an interstitial. a(Ad) reports it loaded,
 * d(Ad) that it was dismissed.
 */
public interface InterstitialAdListener {
    void a(Ad ad);

    void a(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
