package com.google.android.gms.ads;

// Stand-in for the Mobile Ads AdRequest: there is no ad server here, so a request carries nothing.
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
