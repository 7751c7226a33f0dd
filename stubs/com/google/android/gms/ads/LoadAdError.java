// Stand-in for the Google Mobile Ads LoadAdError (play-services-ads is not served here).
// Every load in this stand-in ends with one of these: no ad is ever served.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Code reported when there is no ad to serve. */
    static final int NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No ad to show: ads are not served here.", "com.google.android.gms.ads");
    }
}
