/*
 * Runs a two-page swipeable intro with an optional native ad, then sends the user on to the next
 * screen. The Next button moves forward one page at a time. On the last page it picks a
 * destination, stores it in mIntent and passes through the interstitial gate in showAds.
 * gotoNextScreen is reached either directly or through the onAdDismissed callback. It hides the
 * loading overlay, records the intro as opened, launches the stored intent and finishes. Because
 * mIntent is shared between the click handler and the ad callback, it must be assigned before
 * showAds runs.
 */
package com.example.voicechanger.screen.intro

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.example.voicechanger.R
import com.example.voicechanger.adapter.IntroViewPager
import com.example.voicechanger.ads.AdsListener
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.TemplateView
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.model.Intro
import com.example.voicechanger.screen.main.MainActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.util.ChangeLanguage
import com.example.voicechanger.util.CheckFirstOpenApp
import com.example.voicechanger.util.PermissionManager
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

class IntroActivity : AppCompatActivity(), AdsListener {
    /**
     * Pending destination that gotoNextScreen reads after any ad; null means the activity just
     * finishes.
     */
    private var mIntent: Intent? = null
    private lateinit var permissionManager: PermissionManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChangeLanguage.setLanguageForApp(this)
        setContentView(R.layout.activity_intro)
        // Must be created before handleEvent, because the Next button's last-page branch queries
        // it.
        permissionManager = PermissionManager(this)
        initView()
        handleEvent()
    }

    private fun initView() {
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.color_3f1375)
        loadNativeAds()
        // Two pages give a last index of 1, which is what the Next handler's `< 1` test depends
        // on; adding a page means changing that bound too.
        val introList = listOf<Intro>(Intro(R.drawable.logo_intro_1, R.string.txt_title_intro_1, R.string.txt_content_intro_1), Intro(R.drawable.logo_intro_2, R.string.txt_title_intro_2, R.string.txt_content_intro_2))
        val introViewPager = IntroViewPager(this, introList)
        findViewById<ViewPager2>(R.id.vpImageIntro).isUserInputEnabled = true
        findViewById<ViewPager2>(R.id.vpImageIntro).adapter = introViewPager
        findViewById<WormDotsIndicator>(R.id.dotIndicator).attachTo(findViewById<ViewPager2>(R.id.vpImageIntro))
    }

    private fun handleEvent() {
        findViewById<TextView>(R.id.btnNext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // From page 0 the button advances to page 1; from page 1 (or beyond) it leaves the
                // intro instead.
                if (findViewById<ViewPager2>(R.id.vpImageIntro).currentItem < 1) {
                    findViewById<ViewPager2>(R.id.vpImageIntro).setCurrentItem(findViewById<ViewPager2>(R.id.vpImageIntro).currentItem + 1)
                } else {
                    mIntent = null
                    // Both permissions granted leads to MainActivity. If either is missing,
                    // IS_SHOW_INTRO_AFTER_PERMISSION still sends the user to MainActivity. Only
                    // when that flag is false does PermissionActivity open.
                    if (permissionManager.isExternalGranted() && permissionManager.isRecordAudioGranted() ) {
                        mIntent = Intent(this@IntroActivity, MainActivity::class.java)
                    } else if (Constants.IS_SHOW_INTRO_AFTER_PERMISSION  ) {
                        mIntent = Intent(this@IntroActivity, MainActivity::class.java)
                    } else {
                        mIntent = Intent(this@IntroActivity, PermissionActivity::class.java)
                    }
                        showAds()
                }
            }

        })
    }
    private fun loadNativeAds() {
        // Upgraded users, or a disabled native-ad flag, get the template hidden instead of loaded.
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.isShowNativeAds) {
            val template: TemplateView = findViewById(R.id.myTemplate)
            Utils.loadNativeAds(this, template, R.string.voice_native_intro_id)
        } else {
           findViewById<TemplateView>(R.id.myTemplate).visibility  = View.GONE
        }
    }

    private fun gotoNextScreen(){
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.GONE
        // Runs on every exit, including when mIntent is null.
        CheckFirstOpenApp(this).setFistOpenIntro(true)
        if (mIntent != null){
            startActivity(mIntent)
            // Cleared before finish so a repeated callback cannot launch the screen twice.
            mIntent = null
            finish()
        }else {
            finish()
        }

    }

    private fun showAds(){
        // Upgraded users or a disabled interstitial flag skip the ad and navigate at once;
        // otherwise navigation waits for onAdDismissed.
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.isShowInterAds){
            AdsManager.showAds(this,this)
        }
        else {
            gotoNextScreen()
        }
    }

    override fun onAdDismissed() {
        gotoNextScreen()
    }

    override fun onWaitAds() {
        // Overlay shown while an ad is pending; gotoNextScreen hides it again.
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }
}
