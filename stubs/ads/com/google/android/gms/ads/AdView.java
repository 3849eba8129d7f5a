// Stand-in for Google Mobile Ads' AdView (the SDK is not served): a plain empty view that a layout
// holds; loadAd accepts the request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The body is empty here, so no request is made; the real AdView loads and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
