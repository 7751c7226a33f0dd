// Stand-in for the Google Mobile Ads AdapterStatus (play-services-ads is not served here).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
