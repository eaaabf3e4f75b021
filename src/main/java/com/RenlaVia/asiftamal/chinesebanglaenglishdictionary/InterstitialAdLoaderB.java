package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * interstitialAd is static, so every new instance replaces the shared ad and starts a fresh load.
 */
public class InterstitialAdLoaderB {
    private Activity activity;
    private String adUnitId;
    private static InterstitialAd interstitialAd;
    private static boolean adShown = false;


    public InterstitialAdLoaderB(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        loadAd();
    }

    /**
     * Returns null when no ad exists, when interstitialAd.isLoaded() is false, or after one ad was handed
     * out, until loadAd loads a new one.
     */
    public static InterstitialAd getLoadedAd() {
        if (interstitialAd != null
                && interstitialAd.isLoaded()
                && !adShown) {
            adShown = true;
            return interstitialAd;
        }
        return null;
    }

    public void loadAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        adShown = false;
    }
}
