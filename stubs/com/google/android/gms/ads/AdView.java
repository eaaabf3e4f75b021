package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for the Mobile Ads banner view: an empty view that loads and shows nothing, as there is
// no ad server here.
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Mobile Ads' AdView throws IllegalStateException when loadAd comes before the ad size and
     * unit id are set, but this stub never checks.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
