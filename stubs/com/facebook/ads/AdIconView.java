package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Facebook ads SDK's view of a native ad's icon: an empty view.
 */
public class AdIconView extends View {
    /**
     * An empty view, where the SDK's view shows the registered ad's icon.
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
