/*
 * Callback interface through which a rewarded ad reports earning, dismissal and waiting.
 */
package com.example.voicechanger.ads

interface AdsRewardListener {
    fun onUserEarnedReward()
    fun onRewardDismissed()
    fun onWaitReward()
}
