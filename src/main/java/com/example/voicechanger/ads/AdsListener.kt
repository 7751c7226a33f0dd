package com.example.voicechanger.ads

/**
 * Callbacks of an interstitial request: onWaitAds just before an ad is shown, onAdDismissed when
 * the caller may go on (after the ad closed, or at once when no ad is shown).
 */
interface AdsListener {
    fun onAdDismissed()
    fun onWaitAds()
}
