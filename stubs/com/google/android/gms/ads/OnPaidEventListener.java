// Stand-in for the Google Mobile Ads OnPaidEventListener (play-services-ads is not served here).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
