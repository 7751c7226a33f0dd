/*
 * Lets the user pick an audio or video file from two tabs, loading the device's media lists in the
 * background and handing them to the tab fragments. Each page change runs the permission check,
 * which either opens PermissionActivity or starts loadAllData, and loadAllData's post step pushes
 * the filled lists into the fragments found by tag. The search field, once shown, sends each text
 * change to whichever FragmentSearch last registered itself. The toolbar back button either closes
 * search or goes through an optional interstitial ad to gotoNextScreen, which launches a pending
 * intent or finishes.
 */
package com.example.voicechanger.screen.open_audio

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.example.voicechanger.R
import com.example.voicechanger.adapter.OpenAudioViewPager2Adapter
import com.example.voicechanger.ads.AdsListener
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.TemplateView
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.call_back.FragmentSearch
import com.example.voicechanger.call_back.OnPageSelectedChange
import com.example.voicechanger.model.Media
import com.example.voicechanger.screen.main.BaseActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.util.executeAsyncTask
import com.example.voicechanger.util.dataManager
import com.example.voicechanger.util.PermissionManager
import com.example.voicechanger.util.setUpViewPager2
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.cancel

class OpenAudioActivity : BaseActivity(),AdsListener {
    /**
     * Public lists, so other classes can read them; loadAllData clears both and refills them on
     * every load.
     */
    var mListAllTrack = ArrayList<Media>()
    var mListAllVideos = ArrayList<Media>()
    private var fragmentSearch: FragmentSearch? = null
    private var mIntent: Intent? = null
    /**
     * Stays false until the first load finishes. While false, loadAllData reuses the cached
     * Constants lists if they are non-empty; after that, every load queries dataManager.
     */
    private var isLoadedData = false
    private var isVisibleSearch = false
    private var permissionManager: PermissionManager? = null

    /**
     * Declared as a field so it is registered before the activity starts. It is shared by the
     * permission screen launch and gotoNextScreen, but only a RESULT_OK reloads the data.
     */
    private val startActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            loadAllData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_audio)
        permissionManager = PermissionManager(this)
        loadNativeAds()
        initView()
        handleEvent()
    }

    private fun loadAllData() {
        // The loading overlay doubles as an in-progress flag: checkExternalGranted and the search
        // button both read its visibility. onPreExecute shows it and empties the lists,
        // doInBackground refills them, and onPostExecute hides it and then notifies the fragments.
        executeAsyncTask(
            lifecycleScope, onPreExecute = {
                findViewById<View>(R.id.layoutShrimpLoading).visibility = View.VISIBLE
                mListAllTrack.clear()
                mListAllVideos.clear()
            }, doInBackground = {
                val listAudio =
                    if (!isLoadedData && Constants.mListAllAudio.isNotEmpty()) Constants.mListAllAudio else dataManager.getAllAudio()
                val listVideo =
                    if (!isLoadedData && Constants.mListAllVideo.isNotEmpty()) Constants.mListAllVideo else dataManager.getAllVideo()
                mListAllTrack.addAll(listAudio)
                mListAllVideos.addAll(listVideo)
            }, onPostExecute = {
                isLoadedData = true
                findViewById<View>(R.id.layoutShrimpLoading).visibility = View.GONE
                initDataAudio()
                initDataVideo()
            }
        )
    }

    /**
     * Runs on every page change. Without permission it opens PermissionActivity, and only a
     * RESULT_OK from it triggers loadAllData. A load still running (its overlay shown) is not
     * started again.
     */
    private fun checkExternalGranted() {
        // The non-null assertion depends on onCreate creating permissionManager before
        // setViewPager2 wires up the page callback.
        if (!permissionManager!!.isExternalGranted()) {
            mIntent = null
            // This intent goes straight to the launcher and does not pass through gotoNextScreen.
            mIntent = Intent(this, PermissionActivity::class.java)
            startActivityResult.launch(mIntent)
        } else if (!isLoadedData && findViewById<View>(R.id.layoutShrimpLoading).visibility != View.VISIBLE) {
            loadAllData()
        }
    }

    private fun initView() {
        setToolbar(getString(R.string.txt_select_file))
        findViewById<ImageView>(R.id.ivSearch).visibility = View.VISIBLE
        setViewPager2()
    }

    private fun handleEvent() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            if (isVisibleSearch) {
                hideViewSearch()
            } else {
                // Clearing the pending intent here makes gotoNextScreen finish the activity once
                // any ad is done.
                mIntent = null
                showAds()
            }
        }
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            val layoutShrimpLoading = findViewById<View>(R.id.layoutShrimpLoading)
            // Search is refused while a load is still running, so the fragments are never searched
            // mid-refill.
            if (layoutShrimpLoading.visibility == View.VISIBLE) {
                Toast.makeText(
                    this,
                    getString(R.string.txt_data_is_loading),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            isVisibleSearch = true
            findViewById<EditText>(R.id.edSearch).visibility = View.VISIBLE
            findViewById<EditText>(R.id.edSearch).requestFocus()
            Utils.openKeyboardFrom(this@OpenAudioActivity, findViewById<EditText>(R.id.edSearch))
            findViewById<ImageView>(R.id.ivSearch).visibility = View.GONE
            findViewById<TextView>(R.id.titleToolbar).visibility = View.GONE
            findViewById<TabLayout>(R.id.tabLayout_openFile).visibility = View.GONE
        }

        findViewById<EditText>(R.id.edSearch).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Forwards every change to the registered FragmentSearch, and does nothing if none
                // has registered yet.
                fragmentSearch?.onSearch(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }

    // ViewPager2 tags its fragments "f" + item id
    private fun initDataAudio() {
        val fg = supportFragmentManager.findFragmentByTag("f0")
        // If the tab's fragment has not been created yet, the lookup fails the type check and no
        // data is pushed here.
        if (fg is TracksMediaFragment) {
            fg.setListData()
        }
    }

    private fun initDataVideo() {
        val fg = supportFragmentManager.findFragmentByTag("f1")
        if (fg is SelectVideoFragment) {
            fg.setListData()
        }
    }

    private fun setViewPager2() {
        val mAdapter = OpenAudioViewPager2Adapter(supportFragmentManager, lifecycle)
        val txtAudio = getString(R.string.txt_audio)
        val txtVideo = getString(R.string.txt_video)
        val viewPager: ViewPager2 = findViewById(R.id.viewPager_openFile)
        val tabLayout: TabLayout = findViewById(R.id.tabLayout_openFile)

        // Swiping is turned off, so pages change only through the tabs, and each change goes
        // through onPageViewPagerChange.
        setUpViewPager2(
            tab1 = txtAudio,
            tab2 = txtVideo,
            isUserInputEnabled = false,
            fragmentStateAdapter = mAdapter,
            viewPager2 = viewPager,
            tabLayout = tabLayout,
            onPageSelectedChange = object : OnPageSelectedChange {
                override fun onPageViewPagerChange(position: Int) {
                    // Checks permission on every page change, so a permission revoked in the
                    // meantime sends the user back to PermissionActivity.
                    checkExternalGranted()
                    if (findViewById<EditText>(R.id.edSearch).visibility == View.VISIBLE) {
                        hideViewSearch()
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {}
            }
        )
    }

    private fun showAds() {
        // Upgraded users, or a disabled interstitial setting, go straight on. Otherwise AdsManager
        // takes this activity as listener, and onWaitAds and onAdDismissed carry the flow on.
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.getIsShowInterAds()) {
            AdsManager.showAds(this, this)
        } else {
            gotoNextScreen()
        }
    }

    private fun gotoNextScreen() {
        // Hides the waiting overlay that onWaitAds may have shown.
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.GONE
        if (mIntent != null) {
            // The pending intent is launched once and then dropped, so a second call finishes the
            // activity instead.
            startActivityResult.launch(mIntent)
            mIntent = null
        } else {
            finish()
        }
    }

    private fun loadNativeAds() {
        val templateView = findViewById<TemplateView>(R.id.myTemplate)
        // The native ad uses the same upgrade check as interstitials; otherwise its view is
        // removed from the layout.
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.getIsShowNativeAds()) {
            Utils.loadNativeAds(this, templateView, R.string.voice_native_open_audio_id)
        } else {
            templateView.visibility = View.GONE
        }
    }

    fun setFragmentSearch(fragmentSearch: FragmentSearch) {
        // Only one search target is held, and each call replaces the previous one.
        this.fragmentSearch = fragmentSearch
    }

    override fun onAdDismissed() {
        gotoNextScreen()
    }

    override fun onWaitAds() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }

    fun hideViewSearch() {
        // Clearing the text fires the TextWatcher with an empty string, so the registered search
        // receives "" before the field hides.
        findViewById<EditText>(R.id.edSearch).text.clear()
        findViewById<EditText>(R.id.edSearch).visibility = View.GONE
        findViewById<ImageView>(R.id.ivSearch).visibility = View.VISIBLE
        findViewById<TextView>(R.id.titleToolbar).visibility = View.VISIBLE
        findViewById<TabLayout>(R.id.tabLayout_openFile).visibility = View.VISIBLE
        isVisibleSearch = false
        Utils.hideKeyboardFrom(this@OpenAudioActivity, findViewById<EditText>(R.id.edSearch))
    }

    override fun onBackPressed() {
        // System back closes search first and otherwise leaves directly, without the interstitial
        // that the toolbar back button may show.
        if (isVisibleSearch) {
            hideViewSearch()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Cancelling the scope stops a background load still in progress, so its post step no
        // longer runs against this activity.
        lifecycleScope.cancel()
        super.onDestroy()
    }
}
