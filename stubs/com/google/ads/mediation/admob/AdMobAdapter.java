// Stand-in for the AdMob mediation adapter class (play-services-ads is not served here).
// Used only as a class token to key network extras in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
