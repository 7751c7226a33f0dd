/*
 * Acts as the home hub, choosing between two layouts through Constants.IS_SHOW_NEW_UI_MAIN and
 * wiring a native ad, a navigation drawer and the feature buttons for the chosen one. Every
 * navigation target goes through the same gate. The Intent is stored in mIntent, then showAds
 * either shows an interstitial with this activity as listener or calls gotoNextScreen directly.
 * onAdDismissed later finishes the job by starting the stored Intent. The home screen is not
 * finished, so returning lands here again. Back presses first may offer a rating dialog, then need
 * a second press within two seconds to exit. onResume can open a share dialog once a save counter
 * hits its threshold.
 */
package com.example.voicechanger.screen.main

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.example.voicechanger.R
import com.example.voicechanger.ads.AdsListener
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.TemplateView
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.language.activity.LanguageActivity
import com.example.voicechanger.screen.BuyPremiumActivity
import com.example.voicechanger.screen.my_studio.MyStudioActivity
import com.example.voicechanger.screen.open_audio.OpenAudioActivity
import com.example.voicechanger.screen.recording.RecorderActivity
import com.example.voicechanger.screen.setting.RecordingSettingsActivity
import com.example.voicechanger.screen.text_to_audio.TextToAudioActivity
import com.example.voicechanger.util.ChangeLanguage
import com.example.voicechanger.util.CustomDialog
import com.example.voicechanger.util.SharePref
import com.example.voicechanger.util.customDialog
import com.example.voicechanger.util.mySharePreferences
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView

import ga.progress_button_card.Default

class MainActivity : BaseActivity(), AdsListener, View.OnClickListener {
    /**
     * Destination waiting behind the ad gate; each tap overwrites it, so the latest choice is the
     * one gotoNextScreen starts.
     */
    private var mIntent: Intent? = null
    /**
     * Created on first request and reused afterwards.
     */
    private var dialogTips: Dialog? = null
    /**
     * True only during the two seconds after a first back press.
     */
    private var doublePress = false
    /**
     * Kept per activity instance, so the rate prompt on back appears at most once while this
     * instance lives.
     */
    private var isShowedRate = false
    /**
     * Assigned in initView during onCreate; onPostCreate and onOptionsItemSelected use it and
     * would fail if initView were skipped.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private var sharePref: SharePref? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind a transparent status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.color_transparent_white)
        ChangeLanguage.setLanguageForApp(this)
        if (Constants.IS_SHOW_NEW_UI_MAIN){
            setContentView(R.layout.activity_main_new_ui)
            // The configured slot picks one template, and the small flag picks its compact
            // variant. For example, position 4 with the small flag set uses
            // myTemplate_new_pos_4_small. Any value outside 2 to 6 falls back to the slot 6 views.
            val template: TemplateView= when(Constants.POSITION_ADS_NATIVE_HOME_NEW){
                2 ->{
                    if (Constants.IS_SHOW_ADS_NATIVE_SMALL_IN_HOME) findViewById(R.id.myTemplate_new_pos_2_small)
                    else  findViewById(R.id.myTemplate_new_pos_2)
                }
                3 ->{
                    if (Constants.IS_SHOW_ADS_NATIVE_SMALL_IN_HOME) findViewById(R.id.myTemplate_new_pos_3_small)
                    else  findViewById(R.id.myTemplate_new_pos_3)
                }
                4 ->{
                    if (Constants.IS_SHOW_ADS_NATIVE_SMALL_IN_HOME) findViewById(R.id.myTemplate_new_pos_4_small)
                    else  findViewById(R.id.myTemplate_new_pos_4)
                }

                5 ->{
                    if (Constants.IS_SHOW_ADS_NATIVE_SMALL_IN_HOME) findViewById(R.id.myTemplate_new_pos_5_small)
                    else  findViewById(R.id.myTemplate_new_pos_5)
                }
                6 ->{
                    if (Constants.IS_SHOW_ADS_NATIVE_SMALL_IN_HOME) findViewById(R.id.myTemplate_new_pos_6_small)
                    else  findViewById(R.id.myTemplate_new_pos_6)
                }
                else -> {
                    if (Constants.IS_SHOW_ADS_NATIVE_SMALL_IN_HOME) findViewById(R.id.myTemplate_new_pos_6_small)
                    else  findViewById(R.id.myTemplate_new_pos_6)
                }
            }
            loadAds(template)
            val drawerLayout: DrawerLayout= findViewById(R.id.drawerLayout_new)
            val navigationView: NavigationView = findViewById(R.id.nav_new)
            initView(drawerLayout,navigationView)
            // True selects the new layout's feature ids; the old-layout ids do not exist in this
            // content view.
            handelEvent(true)
        }else{
            setContentView(R.layout.activity_main)
            val template: TemplateView= if (Constants.IS_SHOW_ADS_NATIVE_SMALL_IN_HOME) findViewById(R.id.myTemplateSmall) else  findViewById(R.id.myTemplate)
            loadAds(template)
            val drawerLayout: DrawerLayout= findViewById(R.id.drawerLayout)
            val navigationView: NavigationView = findViewById(R.id.nav)
            initView(drawerLayout,navigationView)
            handelEvent(false)
            // Only the old layout gets a banner ad.
            val adView: AdView = findViewById(R.id.adView)
            Utils.loadBannerAds(adView)
        }

    }

    /**
     * Shared path for feature buttons: record the destination first, then let showAds decide
     * whether an interstitial comes before it.
     */
    private fun startNextScreen(nextScreen: Class<*>) {
        mIntent = null
        mIntent = Intent(this@MainActivity, nextScreen)
        showAds()
    }

    private fun loadAds(template: TemplateView){
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.isShowNativeAds ) {
            // Made visible explicitly, so the layout's own visibility for this template does not
            // matter when ads are allowed.
            template.visibility = View.VISIBLE
            Utils.loadNativeAds(this,template,R.string.voice_native_home_id)
        } else {
            template.visibility = View.GONE
        }
    }

    private fun showAds(){
        // Same condition as loadAds but with the interstitial flag; when false, navigation happens
        // synchronously.
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.isShowInterAds){
            AdsManager.showAds(this,this)
            Log.d("====>34254543534", "showAds: ")
        }
        else {
            Log.d("====>34254543534", "isUpgrade: ")
            gotoNextScreen()
        }
    }

    private fun gotoNextScreen() {
        findViewById<View>(R.id.layoutLoadingAds).visibility = View.GONE
        // Starts whatever mIntent holds at callback time, without finishing this activity.
        startActivity(mIntent)
    }

    private fun handelEvent(isNewUI: Boolean) {
        // Feature buttons differ in view type and id between layouts but all route to onClick;
        // premium, tip and menu ids are shared by both.
        if (isNewUI){
            findViewById<Default>(R.id.feature_record_new).setOnClickListener(this)
            findViewById<Default>(R.id.feature_sound_effect_new).setOnClickListener(this)
            findViewById<Default>(R.id.feature_my_works_new).setOnClickListener(this)
            findViewById<Default>(R.id.frTextToAudio_new).setOnClickListener(this)
            findViewById<Default>(R.id.feature_setting_new).setOnClickListener(this)
        }else{
            findViewById<FrameLayout>(R.id.feature_record).setOnClickListener(this)
            findViewById<FrameLayout>(R.id.feature_sound_effect).setOnClickListener(this)
            findViewById<FrameLayout>(R.id.feature_my_works).setOnClickListener(this)
            findViewById<FrameLayout>(R.id.frTextToAudio).setOnClickListener(this)
            findViewById<FrameLayout>(R.id.feature_setting).setOnClickListener(this)
        }
        // Premium repeats the startNextScreen steps inline.
        findViewById<ImageView>(R.id.iv_premium).setOnClickListener {
            mIntent = null
            mIntent = Intent(this@MainActivity, BuyPremiumActivity::class.java)
            showAds()
        }
        findViewById<ImageView>(R.id.iv_tip).setOnClickListener {
            openDialogTips()
        }
        findViewById<ImageView>(R.id.menu_nav).setOnClickListener {
            // Must use the same constant as onCreate, since only that layout's drawer exists.
            if (Constants.IS_SHOW_NEW_UI_MAIN) {
                findViewById<DrawerLayout>(R.id.drawerLayout_new).openDrawer(Gravity.START)
            } else {
                findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.START)
            }
        }
    }

    private fun openDialogTips() {
        // The first call only builds the dialog through dialogTip; show is called here only on
        // later calls.
        if (dialogTips == null){
            dialogTips = CustomDialog().dialogTip(this)
        } else dialogTips!!.show()
    }

    private fun initView(drawerLayout: DrawerLayout, navigationView: NavigationView) {
        // Premium icon is shown only to users who have not upgraded.
        findViewById<ImageView>(R.id.iv_premium).visibility = if (!BillingClientSetup.isUpgraded(this)) View.VISIBLE else View.GONE
        drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(drawerToggle)
        // Drawer item taps reuse onOptionsItemSelected, so drawer and options menu share one set
        // of handling rules.
        val listener = NavigationView.OnNavigationItemSelectedListener {
            onOptionsItemSelected(it)
        }
        navigationView.setNavigationItemSelectedListener(listener)
        // Null tint keeps the menu icons in their own colours instead of the theme tint.
        navigationView.itemIconTintList = null
    }

    override fun onBackPressed() {
        // The rate prompt is considered only when enabled and not yet shown here. If the stored
        // "FIST_RATE" value is false, the dialog opens and this back press is consumed without
        // starting the exit countdown.
        if (Constants.IS_SHOW_RATE_FIRST_BACK && !isShowedRate) {
            sharePref = SharePref(this)
            val isFirstRate: Boolean = sharePref!!.getValueBoolean("FIST_RATE")
            if (!isFirstRate) {
                Utils.openDialogRate(this, true)
                isShowedRate = true
                return
            }
        }
        // A second press while doublePress is still true closes the whole task.
        if (doublePress) {
            finishAffinity()
            return
        }
        this.doublePress = true
        Toast.makeText(this, R.string.txt_press_again_to_exit, Toast.LENGTH_SHORT).show()
        // Resets after 2000 ms, so two presses 2.5 s apart only show the toast twice.
        Handler(Looper.getMainLooper()).postDelayed({ doublePress = false }, 2000)
    }

    override fun onAdDismissed() {
        gotoNextScreen()
    }

    override fun onWaitAds() {
        findViewById<View>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Syncs the toggle's indicator with the drawer state restored during onCreate.
        drawerToggle.syncState()
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_nav, menu)
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Lets the toggle consume its own home/drawer event before item handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true
        }
        // The drawer is closed before any item runs, so it is not left open behind a dialog or the
        // next screen.
        if (Constants.IS_SHOW_NEW_UI_MAIN) {
            findViewById<DrawerLayout>(R.id.drawerLayout_new).closeDrawer(Gravity.START)
        } else {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.START)
        }
        // Settings, languages and upgrade pass through the ad gate. The tips, share, rate and
        // feedback items act immediately. Unknown ids fall through to super and return its result.
        when (item.itemId) {
            R.id.nav_setting -> {
                mIntent = null
                mIntent = Intent(this@MainActivity, RecordingSettingsActivity::class.java)
                showAds()
            }
            R.id.nav_languages -> {
                mIntent = null
                mIntent = Intent(this@MainActivity, LanguageActivity::class.java)
                showAds()
            }
            R.id.nav_upgrade -> {
                mIntent = null
                mIntent = Intent(this@MainActivity, BuyPremiumActivity::class.java)
                showAds()
            }
            R.id.nav_how_to_use -> {
                openDialogTips()
            }
            R.id.nav_share -> {
                customDialog.dialogShareNow(this)
            }
            R.id.nav_rate -> {
                Utils.openDialogRate(this)
            }
            R.id.nav_feedback -> {
                Utils.sendEmail(this)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
    override fun onClick(v: View?) {
            // Each feature maps both its old and new layout ids to the same destination; a null
            // view or any other id does nothing.
            when (v?.id) {
                R.id.feature_record, R.id.feature_record_new -> {
                    startNextScreen(RecorderActivity::class.java)
                }
                R.id.feature_sound_effect, R.id.feature_sound_effect_new -> {
                    startNextScreen(OpenAudioActivity::class.java)
                }
                R.id.feature_my_works, R.id.feature_my_works_new -> {
                    startNextScreen(MyStudioActivity::class.java)
                }
                R.id.frTextToAudio, R.id.frTextToAudio_new -> {
                    startNextScreen(TextToAudioActivity::class.java)
                }
                R.id.feature_setting, R.id.feature_setting_new-> {
                    startNextScreen(RecordingSettingsActivity::class.java)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Uses an exact equality test, so the share dialog opens only when the counter equals the
        // threshold and then calls setTimesSaveVoice.
        if (mySharePreferences.getTimesSaveVoice() == Constants.TIMES_USE_SAVE_VOICE_TO_SHOW_SHARE_DIALOG) {
            customDialog.dialogShareNow(this)
            mySharePreferences.setTimesSaveVoice()
        }
    }
}
