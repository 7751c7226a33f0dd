// Stand-in for the Google Mobile Ads FullScreenContentCallback (play-services-ads is not served
// here). Open callback class; callers override the events they need.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
