package com.example.voicechanger.ads.welcome

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.voicechanger.R
import com.example.voicechanger.ads.MyApplication

/**
 * Shown when the user comes back from another app: a welcome screen behind the app-open ad. It
 * finishes once the ad is closed, fails to show, or there is no ad.
 */
class WelcomeBackActivity : AppCompatActivity() {
    private var isShowedAds = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_back)
        MyApplication.appOpenManager.setOpenAdsListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Shown once, from onResume, so the ad manager's current activity is this one.
        if (!isShowedAds) {
            isShowedAds = true
            MyApplication.appOpenManager.showAdIfAvailable()
        }
    }

    override fun onDestroy() {
        MyApplication.appOpenManager.setOpenAdsListener(null)
        super.onDestroy()
    }
}
