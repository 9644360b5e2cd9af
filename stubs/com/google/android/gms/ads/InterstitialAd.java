// Stand-in for the ad service's full-screen ad (not rebuilt here): nothing loads, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        // Always false; the library's returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
