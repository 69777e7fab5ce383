package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK (not served on these registries): a request for an ad.
 */
public class AdRequest {
    public static class Builder {
        /**
         * The builder takes no options here, unlike the SDK's.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
