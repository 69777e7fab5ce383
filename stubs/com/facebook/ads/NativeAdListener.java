package com.facebook.ads;

/**
 * Stand-in for the Facebook ads SDK: callbacks of a native ad. a(Ad) reports it loaded.
 */
public interface NativeAdListener {
    void a(Ad ad);

    void a(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void e(Ad ad);
}
