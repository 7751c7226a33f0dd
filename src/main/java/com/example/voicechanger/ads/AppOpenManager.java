/*
 * Loads and shows a full-screen app-open ad, keeping one loaded ad at a time and tracking the
 * foreground activity to show it in. The constructor hooks into both per-activity callbacks and
 * the process lifecycle; the activity callbacks update currentActivity and open a welcome-back
 * screen on resume. fetchAd must have finished loading asynchronously before showAdIfAvailable can
 * show anything; otherwise that call just notifies the listener and starts a fetch. When a shown
 * ad is dismissed it is discarded, the show time and ad type are recorded in AdsManager, and a new
 * load starts. The shared flags isShowingAd and appOpenAd gate every load and show decision.
 */
package com.example.voicechanger.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.example.voicechanger.R;
import com.example.voicechanger.screen.main.SplashActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * The loaded ad waiting to be shown; null means nothing is available, and it is cleared once
     * the ad is dismissed.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application myApplication;
    private Activity currentActivity;
    /**
     * Stays true from when the ad appears until it is dismissed, blocking a second show and any
     * refetch in between.
     */
    public boolean isShowingAd = false;
    /**
     * Set when a load fails and reset only when an ad is actually shown.
     */
    public boolean LoadFail = false;
    /**
     * Optional callback told when the open-ad flow ends, whether by dismissal, a failure to show,
     * or no ad being ready.
     */
    private OpenAdsListener mOpenAdsListener = null;

    /**
     * Empty handler; registering as an observer has no effect beyond this method.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }
    @Override
    public void onActivityPreStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPreResumed(@NonNull Activity activity) {
        Application.ActivityLifecycleCallbacks.super.onActivityPreResumed(activity);

    }

    /**
     * Registers itself on construction, so activity callbacks start arriving right away;
     * currentActivity stays null until an activity starts or resumes.
     */
    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void fetchAd() {
        try {
            // A cached ad is kept rather than replaced, so at most one ad is held.
            if (isAdAvailable()) {
                return;
            } else {
                // The callback runs later on load completion, so appOpenAd is still null when
                // fetchAd returns.
                loadCallback =
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull AppOpenAd ad) {
                                super.onAdLoaded(ad);
                                Log.d("88888888888", "onAdLoaded");
                                appOpenAd = ad;
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                Log.d("88888888888", "onAdLoaded");
                                LoadFail = true;
                            }
                        };
                AdRequest request = getAdRequest();
                // The ad unit id comes from a string resource and the ad is requested in portrait
                // orientation.
                AppOpenAd.load(
                        myApplication, myApplication.getResources().getString(R.string.voice_open_id), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only when an ad is cached and none is on screen; in every other case the listener is
     * told at once so the caller can proceed.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the ad before fetchAd lets the availability check pass so a
                            // new load actually starts.
                            appOpenAd = null;
                            AdsManager.INSTANCE.setAdsType(Constants.TYPE_ADS_OPEN);
                            // The show time is stored in whole seconds since the epoch.
                            AdsManager.INSTANCE.setLastTimeShowAds(System.currentTimeMillis() / 1000L);
                            fetchAd();
                            isShowingAd = false;
                            if (mOpenAdsListener != null) {
                                mOpenAdsListener.dismissAds();
                            }
                            AdsManager.INSTANCE.setIsReadyShowOpenAds(true);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            if (mOpenAdsListener != null) {
                                mOpenAdsListener.dismissAds();
                            }
                            AdsManager.INSTANCE.setIsReadyShowOpenAds(true);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            LoadFail = false;
                            isShowingAd = true;
                            // Tells AdsManager not to start another open ad while this one is on
                            // screen.
                            AdsManager.INSTANCE.setIsReadyShowOpenAds(false);
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    // Micros are converted to whole units only for the log, truncating 2,500,000
                    // micros to 2; the full micros value goes on to Utils.
                    Log.d("555555555", "open:  " + (adValue.getValueMicros() / 1_000_000) + "   " + adValue.getCurrencyCode());
                    Utils.INSTANCE.setTrackRevenueByAdjust(adValue.getValueMicros(), adValue.getCurrencyCode());

                }
            });
            // currentActivity is set by onActivityStarted and onActivityResumed, and becomes null
            // after that activity is destroyed.
            appOpenAd.show(currentActivity);
        } else {
            if(mOpenAdsListener != null){
                mOpenAdsListener.dismissAds();
            }
            // Skips loading while an ad is on screen, since the dismissal handler fetches the next
            // one.
            if (!isShowingAd) {
                fetchAd();
            }



        }
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        Log.d("TAG", "onActivityCreated: " + activity.toString());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both start and resume record the activity, so the ad is shown over whichever came to the
        // front last.
        currentActivity = activity;
        Log.d("TAG", "onActivityStarted: " + activity.getLocalClassName());
    }

    /**
     * Reads the tracked activity directly and does no null check.
     */
    public String getLastActivityName(){
        return currentActivity.getLocalClassName();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
        // The splash screen is excluded from the welcome-back screen.
        if (!(activity instanceof SplashActivity)) {
            Utils.INSTANCE.showWelcomeBackScreen(activity);
        }
        Log.d("TAG", "onActivityResumed: " + activity.toString());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Log.d("TAG", "onActivityPaused: " + activity.toString());
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Log.d("TAG", "onActivityStopped: " + activity.toString());
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        Log.d("TAG", "onActivitySaveInstanceState: " + activity.toString());
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only when the current activity itself is destroyed.
        if (currentActivity == activity) currentActivity = null;
        Log.d("TAG", "onActivityDestroyed: " + activity.toString());
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOpenAdsListener(OpenAdsListener openAdsListener){
        mOpenAdsListener = openAdsListener;
    }

    public interface OpenAdsListener {
        void dismissAds();
    }
}
