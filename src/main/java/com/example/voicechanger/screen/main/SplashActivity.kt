/*
 * Runs the launch screen: it applies the app language, starts ad loading for users who have not
 * upgraded, and warms the audio and video lists when storage access is already granted. It then
 * fetches Firebase Remote Config and copies the values into the shared `AdsManager` and
 * `Constants` holders that other screens read. The fetch listener shows the update-version dialog,
 * and its callback calls `showAds`. After a 2-second delay, either a splash ad or `gotoNextScreen`
 * follows; with the ad path, navigation resumes through `onAdDismissed`. `gotoNextScreen` picks
 * the first pending onboarding step from saved first-open flags and permission state.
 */
package com.example.voicechanger.screen.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.example.voicechanger.R
import com.example.voicechanger.ads.AdsListener
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.MyApplication
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.language.activity.LanguageActivity
import com.example.voicechanger.screen.intro.IntroActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.util.ChangeLanguage
import com.example.voicechanger.util.dataManager
import com.example.voicechanger.util.fistOpenAppSharePre
import com.example.voicechanger.util.permissionManager
import com.example.voicechanger.util.hideBottomNavigationBar
import com.example.voicechanger.util.showUpdateVersionDialog
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity(), AdsListener {
    /**
     * Assigned in `initData` before the fetch starts; `loadDataRemoteConfig` reads it from the
     * fetch listener, so it is set by the time it is used.
     */
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * The `setUI` and language calls run before `setContentView`. `initData` then starts the fetch
     * whose listener leads to `showAds` and navigation, so `onCreate` itself never starts the next
     * screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChangeLanguage.setLanguageForApp(this)
        setUI()
        setContentView(R.layout.activity_splash)
        initData()
        getData()

    }

    /**
     * The media loads run in a new IO scope that is not tied to this activity, so they keep going
     * after the splash finishes; without storage permission nothing is preloaded here.
     */
    private fun getData() {
        if (permissionManager.isExternalGranted()) {
            CoroutineScope(Dispatchers.IO).launch {
                this@SplashActivity.dataManager.getAllAudio()
                this@SplashActivity.dataManager.getAllVideo()
            }
        }
    }

    private fun setUI() {
        hideBottomNavigationBar()
    }

    /**
     * The ad SDK starts only for users without the upgrade. Upgraded users skip every ad load, but
     * the Remote Config setup below still runs for everyone.
     */
    private fun initData() {
        if (!BillingClientSetup.isUpgraded(this)) {
            MobileAds.initialize(this) { initializationStatus ->
                val statusMap: Map<String, AdapterStatus> =
                    initializationStatus.adapterStatusMap
                for (adapterClass in statusMap.keys) {
                    // Each key comes from the map's own key set, so this lookup finds a value for
                    // every key, and the non-null assertion below relies on that.
                    val status = statusMap[adapterClass]
                    val formatString =
                        "Adapter name: %s, Description: %s, Latency: %d"
                    val readyString = String.format(
                        formatString,
                        adapterClass, status!!.description, status.latency
                    )
                    Log.d("8888888888", readyString)
                }
                // Interstitial, reward and open-app ads are requested only after the SDK reports
                // initialization, from inside its completion callback.
                AdsManager.loadAds(this)
                AdsManager.loadRewardAds(this)
                MyApplication.appOpenManager.fetchAd()
            }
        }
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(10)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // The XML defaults supply values for keys the server lacks, and before any fetch has been
        // activated.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The listener runs whether the fetch succeeds or fails, so navigation always continues;
        // on failure the getters below return the defaults or the last activated values. It is
        // not bound to this activity, so a fetch that ends while the splash is stopped still goes
        // on; once the splash is destroyed it does nothing.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
            if (isDestroyed) return@addOnCompleteListener
            loadDataRemoteConfig()
            // In this class, `showAds` is called only from this callback, so the splash advances
            // only once the dialog helper invokes it.
            showUpdateVersionDialog {
                showAds()
            }
        }
    }

    /**
     * Every value overwrites the shared holders, so they take effect for all screens that read
     * them afterwards. `getLong(...).toInt()` keeps only the low 32 bits of the value.
     */
    private fun loadDataRemoteConfig() {
        AdsManager.distanceTimeShowSameAds =
            mFirebaseRemoteConfig.getLong("distance_time_show_same_ads").toInt()
        AdsManager.distanceTimeShowOtherAds =
            mFirebaseRemoteConfig.getLong("distance_time_show_other_ads").toInt()
        AdsManager.distanceTimeShowRewardAds =
            mFirebaseRemoteConfig.getLong("distance_time_show_reward_ads").toInt()
        AdsManager.isShowNativeLanguageAds =
            mFirebaseRemoteConfig.getBoolean("is_show_native_language_ads")
        AdsManager.isShowBannerAds = mFirebaseRemoteConfig.getBoolean("is_show_banner_ads")
        AdsManager.isShowInterAds = mFirebaseRemoteConfig.getBoolean("is_show_inter_ads")
        AdsManager.isShowOpenAds = mFirebaseRemoteConfig.getBoolean("is_show_open_ads")
        AdsManager.isShowRewardAds = mFirebaseRemoteConfig.getBoolean("is_show_rewards_ads")
        Constants.MAX_TIME_AT_SPLASH = mFirebaseRemoteConfig.getLong("max_time_at_splash")
        Constants.MINIMUM_VERSION_CODE = mFirebaseRemoteConfig.getLong("minimum_version")
        Constants.CURERENT_VERSION_CODE = mFirebaseRemoteConfig.getLong("current_version")
        Constants.IS_SHOW_RATE_FIRST_BACK =
            mFirebaseRemoteConfig.getBoolean("is_show_rate_first_back")
        Constants.IS_SET_PERMISSIONS_SCREEN_BEFORE_INTRO =
            mFirebaseRemoteConfig.getBoolean("is_set_permissions_screen_before_intro")
        Constants.BASE_URL_HOST =
            mFirebaseRemoteConfig.getString("base_url_host")
        Constants.ALWAYS_SHOW_PERMISSION_AND_INTRO =
            mFirebaseRemoteConfig.getBoolean("always_show_permission_and_intro")
        Constants.IS_SHOW_INTRO_AFTER_PERMISSION =
            mFirebaseRemoteConfig.getBoolean("is_show_intro_after_permission")
        Constants.IS_SHOW_NEW_UI_MAIN =
            mFirebaseRemoteConfig.getBoolean("is_show_new_ui_main")
        // A missing key reads as 0, which the check below turns into 3. For example, a server
        // value of 5 also becomes 3, and 2 stays 2.
        Constants.TYPE_LANGUAGE_SCREEN =
            mFirebaseRemoteConfig.getLong("type_language_screen").toInt()
        // Unknown language screen types fall back to type 3
        if (Constants.TYPE_LANGUAGE_SCREEN != 1 && Constants.TYPE_LANGUAGE_SCREEN != 2 && Constants.TYPE_LANGUAGE_SCREEN != 3) Constants.TYPE_LANGUAGE_SCREEN =
            3
        Constants.FREE_TIME_USE_VOICE_EFFECT =
            mFirebaseRemoteConfig.getLong("free_time_user_voice_effect").toInt()
        AdsManager.numberOfClickButton =
            mFirebaseRemoteConfig.getLong("number_of_click_on_button").toInt()
        AdsManager.isShowInterByClick = mFirebaseRemoteConfig.getBoolean("is_show_inter_by_click")
        AdsManager.isShowOpenSplashAds =
            mFirebaseRemoteConfig.getBoolean("is_show_open_splash_ads")
        AdsManager.isShowLoadingAds = mFirebaseRemoteConfig.getBoolean("is_show_loading_ads")
        AdsManager.isShowInterByTime = mFirebaseRemoteConfig.getBoolean("is_show_inter_by_time")
        AdsManager.isShowSplashAds = mFirebaseRemoteConfig.getBoolean("is_show_splash_ads")
        AdsManager.isShowInterSplashAds =
            mFirebaseRemoteConfig.getBoolean("is_show_inter_splash_ads")
        AdsManager.ruleInter = mFirebaseRemoteConfig.getLong("rule_inter").toInt()
        Constants.SHOW_BUTTON_GRADIENT_IN_EFFECT_ACTIVITY =
            mFirebaseRemoteConfig.getBoolean("show_button_gradient_in_effect_activity")
        Constants.TIMES_APPLIED_TO_SHOW_RATING =
            mFirebaseRemoteConfig.getLong("times_applied_to_show_rating").toInt()
        Constants.DEEP_LINK_SHARE =
            mFirebaseRemoteConfig.getString("deep_link_share")
        Constants.TIMES_USE_SAVE_VOICE_TO_SHOW_SHARE_DIALOG =
            mFirebaseRemoteConfig.getLong("times_save_voice_to_show_share_dialog").toInt()
        Constants.POSITION_ADS_NATIVE_HOME_NEW =
            mFirebaseRemoteConfig.getLong("position_ads_native_home_new").toInt()
        Constants.IS_SHOW_ADS_NATIVE_SMALL_IN_HOME =
            mFirebaseRemoteConfig.getBoolean("is_show_ads_native_small_in_home")
    }

    /**
     * Both branches wait 2000 ms on the main looper. With inter splash ads on, this activity is
     * passed as the listener, so the next screen opens from `onAdDismissed` rather than here.
     */
    fun showAds() {
        if (AdsManager.isShowInterSplashAds) {
            Handler(Looper.getMainLooper()).postDelayed({
                AdsManager.showSplashAds(this, this)
            }, 2000)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                gotoNextScreen()
            }, 2000)
        }
    }

    /**
     * The checks run in order and the first match wins. The language screen comes first; the intro
     * is next, but only when it is not scheduled after permissions. The permission screen needs
     * intro-after-permission on, the permission screen not yet seen, and both storage and
     * record-audio ungranted. Example: the language is set, the flag is true and storage is
     * granted but audio is not. The permission condition is then false, so `MainActivity` opens.
     * When the flag is true, this method never picks the intro.
     */
    private fun gotoNextScreen() {
        val fistOpenAppSharePre = this.fistOpenAppSharePre
        val intent: Intent = if (!fistOpenAppSharePre.isSetLanguage) {
            Intent(this, LanguageActivity::class.java)
        } else if (!Constants.IS_SHOW_INTRO_AFTER_PERMISSION && !fistOpenAppSharePre.fistOpenIntro) {
            Intent(this, IntroActivity::class.java)
        } else if (Constants.IS_SHOW_INTRO_AFTER_PERMISSION && !fistOpenAppSharePre.fistOpenPermission && !permissionManager.isExternalGranted() && !(permissionManager.isRecordAudioGranted())
        ) {
            Intent(this, PermissionActivity::class.java)
        } else {
            Intent(
                this,
                MainActivity::class.java
            )
        }
        // Clearing the task removes the splash from the back stack, so Back on the next screen
        // does not return here.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * This is the only navigation path when the splash ad is shown; it runs after that ad closes.
     */
    override fun onAdDismissed() {
        gotoNextScreen()
    }

    /**
     * Nothing happens while waiting for the ad, so the splash stays on screen until
     * `onAdDismissed` is called.
     */
    override fun onWaitAds() {

    }
}
