package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the Facebook ads SDK's native ad: loading reports it loaded at once; its texts are
 * empty and it has no call to action.
 */
public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void a(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        listener.a(this);
    }

    /** Unregisters the views of an earlier registration. */
    public void M() {
    }

    public String u() {
        return "";
    }

    public String w() {
        return "";
    }

    public String z() {
        return "";
    }

    public boolean q() {
        return false;
    }

    public String y() {
        return "";
    }

    public String B() {
        return "";
    }

    /** Registers the ad's views for clicks. */
    public void a(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }
}
