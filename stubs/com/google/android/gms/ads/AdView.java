/*
 * Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt here): an empty view that
 * inflates from a layout and lays out; loading an ad shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
