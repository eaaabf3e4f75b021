package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.l;

/**
 * interstitialAd is static, so every new instance replaces the shared ad. The constructor and
 * loadAd are visible only within this package.
 */
public class InterstitialAdLoaderC {
    private Activity activity;
    private String adUnitId;
    private static l interstitialAd;
    private static boolean adShown = false;


    InterstitialAdLoaderC(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        loadAd();
    }

    /**
     * Returns null when no ad exists, when interstitialAd.b() is false, or after one ad was handed
     * out. adShown is never reset here.
     */
    public static l getLoadedAd() {
        if (interstitialAd != null
                && interstitialAd.b()
                && !adShown) {
            adShown = true;
            return interstitialAd;
        }
        return null;
    }

    void loadAd() {
        interstitialAd = new l(activity);
        interstitialAd.f(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().d();
        interstitialAd.c(adRequest);
    }
}
