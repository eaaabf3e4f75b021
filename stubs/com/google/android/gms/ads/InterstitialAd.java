package com.google.android.gms.ads;

import android.content.Context;

// Stand-in for the Mobile Ads interstitial: there is no ad server here, so it never reports loaded
// and nothing is shown.
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
