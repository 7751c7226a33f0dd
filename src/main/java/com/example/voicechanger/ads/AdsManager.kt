package com.example.voicechanger.ads

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import com.example.voicechanger.R
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Holds the ad switches read from remote config, and loads and shows the interstitial and the
 * rewarded ad. Premium users never load or see an interstitial. Times are in seconds.
 */
object AdsManager {
    /**
     * Never set from remote config, so native ads are on unless premium.
     */
    var isShowNativeAds = true
    var isShowInterAds = true
    var isShowOpenAds = true
    var isShowBannerAds = true
    var isShowRewardAds = true
    var isShowNativeLanguageAds = true

    var distanceTimeShowSameAds = 0
    var distanceTimeShowOtherAds = 0
    var distanceTimeShowRewardAds = 0

    /**
     * When the last full-screen ad closed, in epoch seconds.
     */
    var lastTimeShowAds: Long = 0

    /**
     * Kind of the last full-screen ad shown: Constants.TYPE_ADS_OPEN or Constants.TYPE_ADS_INTER.
     */
    var adsType = Constants.TYPE_ADS_INTER

    var numberOfClickButton = 0
    var ruleInter = 0
    var isShowInterByClick = false
    var isShowOpenSplashAds = false
    var isShowLoadingAds = false
    var isShowInterByTime = false
    var isShowSplashAds = false
    var isShowInterSplashAds = false

    private var readyShowOpenAds = true
    private var countClickButton = 0

    private var mInterstitialAd: InterstitialAd? = null
    private var isLoadingInterAds = false
    private var mRewardedAd: RewardedAd? = null
    private var isLoadingRewardAds = false
    private var splashTimer: CountDownTimer? = null

    fun getIsShowNativeAds(): Boolean = isShowNativeAds

    fun getIsShowInterAds(): Boolean = isShowInterAds

    fun getIsShowOpenAds(): Boolean = isShowOpenAds

    fun getIsShowBannerAds(): Boolean = isShowBannerAds

    fun getIsShowRewardAds(): Boolean = isShowRewardAds

    fun getIsReadyShowOpenAds(): Boolean = readyShowOpenAds

    fun setIsReadyShowOpenAds(isReady: Boolean) {
        readyShowOpenAds = isReady
    }

    /**
     * Seconds to wait since the last full-screen ad before showing one of the asked kind: the
     * "same" distance when the last ad was of that kind, else the "other" distance.
     */
    fun getDistanceTimeShowAds(isInter: Boolean): Int {
        val type = if (isInter) Constants.TYPE_ADS_INTER else Constants.TYPE_ADS_OPEN
        return if (type == adsType) distanceTimeShowSameAds else distanceTimeShowOtherAds
    }

    fun loadAds(context: Context) {
        if (BillingClientSetup.isUpgraded(context) || mInterstitialAd != null || isLoadingInterAds) {
            return
        }
        isLoadingInterAds = true
        InterstitialAd.load(
            context,
            context.getString(R.string.voice_inters_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    isLoadingInterAds = false
                    mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingInterAds = false
                    mInterstitialAd = null
                }
            })
    }

    fun loadRewardAds(context: Context) {
        if (BillingClientSetup.isUpgraded(context) || mRewardedAd != null || isLoadingRewardAds) {
            return
        }
        isLoadingRewardAds = true
        RewardedAd.load(
            context,
            context.getString(R.string.voice_reward_ads_id),
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    isLoadingRewardAds = false
                    mRewardedAd = rewardedAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingRewardAds = false
                    mRewardedAd = null
                }
            })
    }

    /**
     * Shows the interstitial when one is loaded and the time and click rules allow it; the
     * listener hears onWaitAds first and onAdDismissed once it closes. Otherwise onAdDismissed
     * comes at once.
     */
    fun showAds(activity: Activity, listener: AdsListener) {
        countClickButton++
        val interstitialAd = mInterstitialAd
        if (BillingClientSetup.isUpgraded(activity) || !isShowInterAds || interstitialAd == null
            || !isPassedTimeRule() || !isPassedClickRule()
        ) {
            loadAds(activity)
            listener.onAdDismissed()
            return
        }
        showInterstitial(activity, interstitialAd, listener)
    }

    /**
     * The interstitial of the splash screen. A loaded ad is shown at once; while one is still
     * loading, it is waited for up to Constants.MAX_TIME_AT_SPLASH ms. With no ad, or when the
     * wait runs out, the listener hears onAdDismissed.
     */
    fun showSplashAds(activity: Activity, listener: AdsListener) {
        stopTimer()
        val interstitialAd = mInterstitialAd
        if (BillingClientSetup.isUpgraded(activity)) {
            listener.onAdDismissed()
        } else if (interstitialAd != null) {
            showInterstitial(activity, interstitialAd, listener)
        } else if (!isLoadingInterAds) {
            listener.onAdDismissed()
        } else {
            splashTimer = object : CountDownTimer(Constants.MAX_TIME_AT_SPLASH, 500) {
                override fun onTick(millisUntilFinished: Long) {
                    val loadedAd = mInterstitialAd
                    if (loadedAd != null) {
                        stopTimer()
                        showInterstitial(activity, loadedAd, listener)
                    } else if (!isLoadingInterAds) {
                        stopTimer()
                        listener.onAdDismissed()
                    }
                }

                override fun onFinish() {
                    splashTimer = null
                    listener.onAdDismissed()
                }
            }.start()
        }
    }

    /**
     * Cancels the splash wait, if one is running.
     */
    fun stopTimer() {
        splashTimer?.cancel()
        splashTimer = null
    }

    /**
     * Calls onWaitReward; then, when a rewarded ad is loaded, shows it and reports
     * onUserEarnedReward and onRewardDismissed. With no ad nothing more is reported.
     */
    fun showAdsReward(activity: Activity, listener: AdsRewardListener) {
        listener.onWaitReward()
        val rewardedAd = mRewardedAd ?: return
        rewardedAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                mRewardedAd = null
                loadRewardAds(activity)
                listener.onRewardDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                mRewardedAd = null
                loadRewardAds(activity)
                listener.onRewardDismissed()
            }
        })
        rewardedAd.setOnPaidEventListener {
            Utils.setTrackRevenueByAdjust(it.valueMicros, it.currencyCode)
        }
        rewardedAd.show(activity) {
            listener.onUserEarnedReward()
        }
    }

    private fun showInterstitial(
        activity: Activity,
        interstitialAd: InterstitialAd,
        listener: AdsListener
    ) {
        listener.onWaitAds()
        interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                mInterstitialAd = null
                lastTimeShowAds = System.currentTimeMillis() / 1000
                adsType = Constants.TYPE_ADS_INTER
                loadAds(activity)
                listener.onAdDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                mInterstitialAd = null
                loadAds(activity)
                listener.onAdDismissed()
            }
        })
        interstitialAd.setOnPaidEventListener {
            Utils.setTrackRevenueByAdjust(it.valueMicros, it.currencyCode)
        }
        interstitialAd.show(activity)
    }

    /**
     * With the time rule on, the inter-ad distance must have passed since the last ad.
     */
    private fun isPassedTimeRule(): Boolean {
        return !isShowInterByTime ||
                System.currentTimeMillis() / 1000 - lastTimeShowAds >= getDistanceTimeShowAds(true)
    }

    /**
     * With the click rule on, only every numberOfClickButton-th request shows an ad.
     */
    private fun isPassedClickRule(): Boolean {
        return !isShowInterByClick || numberOfClickButton <= 1 ||
                countClickButton % numberOfClickButton == 0
    }
}
