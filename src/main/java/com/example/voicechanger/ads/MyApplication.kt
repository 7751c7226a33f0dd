/*
 * Application subclass that runs at process start. It publishes itself through a companion
 * reference, creates the shared AppOpenManager and starts the Adjust SDK. Adjust uses the
 * production environment, verbose logging and preinstall tracking. A registered activity lifecycle
 * callback then forwards each activity resume and pause to Adjust.
 */
package com.example.voicechanger.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Stored first so that instance returns this system-created object to any code that runs
        // later.
        myApplication = this
        appOpenManager = AppOpenManager(this)

        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION

        val config = AdjustConfig(this, appToken, environment)
        config.setLogLevel(LogLevel.VERBOSE)
        config.setPreinstallTrackingEnabled(true)
        Adjust.onCreate(config)
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Only resume and pause are forwarded; the other callbacks do nothing.
     */
    private class AdjustLifecycleCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    companion object {
        var myApplication: MyApplication? = null
        /**
         * Returns the object stored by onCreate. If none is stored yet, it constructs a new object
         * directly and caches it.
         */
        val instance: MyApplication
            get() {
                if (myApplication == null) {
                    myApplication = MyApplication()
                }
                return myApplication!!
            }
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appOpenManager: AppOpenManager
    }
}
