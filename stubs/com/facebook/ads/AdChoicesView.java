/*
 * Draws nothing and ignores the ad and the expandable flag, unlike the SDK's AdChoices badge.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook ads SDK's AdChoices badge of a native ad: an empty view.
 */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
