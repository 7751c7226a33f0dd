/*
 * Lets the user pick the app language from a fixed list. onCreate applies the stored language,
 * records whether one was ever set, and gives the adapter the index of the current code. The tick
 * button reads the adapter's selection, stores its code, marks the language as set and applies it
 * again. What follows depends on the first-run state read in onCreate. Every exit starts its
 * target as a new, cleared task and finishes this screen.
 */
package com.example.voicechanger.language.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.R
import com.example.voicechanger.adapter.LanguageAdapter
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.TemplateView
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.screen.intro.IntroActivity
import com.example.voicechanger.screen.main.MainActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.util.ChangeLanguage
import com.example.voicechanger.util.fistOpenAppSharePre
import com.example.voicechanger.util.permissionManager

/**
 * Language choice. The current language is ticked; the tick button stores the chosen one and
 * applies it. On the first run (no language set yet) it then routes on like the splash screen;
 * opened from the home drawer it goes back there.
 */
class LanguageActivity : AppCompatActivity() {
    private lateinit var languageAdapter: LanguageAdapter
    /**
     * Captured once in onCreate, before the tick button sets isSetLanguage to true, so routing
     * follows the state at opening.
     */
    private var isFirstRun = false

    /**
     * Codes are matched against ChangeLanguage.getLanguageCode; list order is display order.
     */
    private val listLanguage = listOf(
        LanguageAdapter.Language("en", R.string.english, R.drawable.ic_flag_english),
        LanguageAdapter.Language("fr", R.string.french, R.drawable.ic_flag_france),
        LanguageAdapter.Language("de", R.string.germany, R.drawable.ic_flag_germany),
        LanguageAdapter.Language("es", R.string.spain, R.drawable.ic_flag_spain),
        LanguageAdapter.Language("pt", R.string.portugal, R.drawable.ic_flag_portugal),
        LanguageAdapter.Language("hi", R.string.india, R.drawable.ic_flag_india),
        LanguageAdapter.Language("ar", R.string.uae, R.drawable.ic_flag_uae),
        LanguageAdapter.Language("zh", R.string.chinese, R.drawable.ic_flag_chinese),
        LanguageAdapter.Language("vi", R.string.vietnamese, R.drawable.ic_flag_vietnam),
        LanguageAdapter.Language("af", R.string.sounth_african, R.drawable.ic_flag_africa)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, so whatever locale it applies is in effect when the layout
        // inflates.
        ChangeLanguage.setLanguageForApp(this)
        setContentView(R.layout.activity_language)
        isFirstRun = !fistOpenAppSharePre.isSetLanguage
        initView()
        handleEvent()
    }

    private fun initView() {
        val currentCode = ChangeLanguage.getLanguageCode(this)
        // indexOfFirst gives -1 when the stored code is not in listLanguage, and that -1 is what
        // the adapter receives.
        languageAdapter = LanguageAdapter(
            this,
            listLanguage,
            listLanguage.indexOfFirst { it.code == currentCode })
        val rvLanguage = findViewById<RecyclerView>(R.id.rvLanguage)
        rvLanguage.layoutManager = LinearLayoutManager(this)
        rvLanguage.adapter = languageAdapter
        // On the first run there is no screen to go back to.
        findViewById<ImageView>(R.id.ivBack).visibility = if (isFirstRun) View.GONE else View.VISIBLE
        loadNativeAds()
    }

    private fun loadNativeAds() {
        val template: TemplateView = findViewById(R.id.myTemplate)
        // The native ad is loaded only for users without premium and only when the remote flag
        // allows it; otherwise the template is hidden.
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.isShowNativeLanguageAds) {
            Utils.loadNativeAds(this, template, R.string.voice_native_language_id)
        } else {
            template.visibility = View.GONE
        }
    }

    private fun handleEvent() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.btnTickLanguage).setOnClickListener {
            // With nothing selected, the tap does nothing.
            val language = languageAdapter.getSelectedLanguage() ?: return@setOnClickListener
            ChangeLanguage.setLanguageCode(this, language.code)
            fistOpenAppSharePre.isSetLanguage = true
            // Re-applied after storing, so the new code is in force before the next screen starts.
            ChangeLanguage.setLanguageForApp(this)
            // This reads the value from onCreate, not the flag written just above, which is now
            // always true.
            if (isFirstRun) {
                gotoNextScreen()
            } else {
                // Home is started afresh so it shows the chosen language.
                startActivity(Intent(this, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                finish()
            }
        }
    }

    /**
     * The same order as the splash screen: intro when it comes before permission and was never
     * seen, then permission when never shown and nothing granted, else home; as a new task.
     */
    private fun gotoNextScreen() {
        val fistOpenAppSharePre = this.fistOpenAppSharePre
        // For example, with IS_SHOW_INTRO_AFTER_PERMISSION false and the intro never seen, the
        // intro opens; with it true, the intro is left to PermissionActivity.
        val intent: Intent = if (!Constants.IS_SHOW_INTRO_AFTER_PERMISSION && !fistOpenAppSharePre.fistOpenIntro) {
            Intent(this, IntroActivity::class.java)
        } else if (Constants.IS_SHOW_INTRO_AFTER_PERMISSION && !fistOpenAppSharePre.fistOpenPermission
            && !permissionManager.isExternalGranted() && !permissionManager.isRecordAudioGranted()
        ) {
            // Permission is shown only when storage and microphone are both ungranted; either one
            // granted goes straight to home.
            Intent(this, PermissionActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }
        // The task is cleared so Back cannot return to this language screen.
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }
}
