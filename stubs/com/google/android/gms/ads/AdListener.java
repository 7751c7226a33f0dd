// Stand-in for the Google Mobile Ads AdListener (play-services-ads is not served here).
// Open callback class; callers override the events they need.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
