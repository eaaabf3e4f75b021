package com.google.android.gms.ads;

// Stand-in for the Mobile Ads AdSize: only the BANNER size the app asks for.
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
