package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Facebook ads SDK's view of a native ad's media: an empty view.
 */
public class MediaView extends View {
    /**
     * An empty view, where the SDK's view shows the registered ad's media.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
