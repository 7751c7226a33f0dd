/*
 * Shows the user's saved audio and video files in a two-page pager, with a category filter (all,
 * effect-changed, recordings), a multi-select bar and a per-item action menu. Six public lists
 * hold the loaded media. loadAllData and the setListStorage methods refill them, then push a
 * category into the page fragments, which are found by tag through setDataAudio and setDataVideo.
 * A page fragment registers an OnClickSelectLayoutListener, and the toolbar's select, select-all,
 * delete and share controls forward to it. Moving to another screen stores an Intent in mIntent
 * and runs showAds, which ends in gotoNextScreen; that launches the Intent for a result, or
 * finishes the activity when none is stored.
 */
package com.example.voicechanger.screen.my_studio

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.example.voicechanger.R
import com.example.voicechanger.adapter.MyStudioViewPager2Adapter
import com.example.voicechanger.ads.AdsListener
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.TemplateView
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.call_back.DeleteFileListener
import com.example.voicechanger.call_back.OnClickSelectLayoutListener
import com.example.voicechanger.call_back.OnPageSelectedChange
import com.example.voicechanger.database.DataManager
import com.example.voicechanger.model.Media
import com.example.voicechanger.screen.main.BaseActivity
import com.example.voicechanger.screen.open_audio.OpenAudioActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.screen.recording.RecorderActivity
import com.example.voicechanger.util.CustomDialog
import com.example.voicechanger.util.PermissionManager
import com.example.voicechanger.util.SettingFile
import com.example.voicechanger.util.executeAsyncTask
import com.example.voicechanger.util.dataManager
import com.example.voicechanger.util.setUpViewPager2
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.cancel

class MyStudioActivity : BaseActivity(), AdsListener {
    /**
     * True while the multi-select bar replaces the normal toolbar row. Back, the back icon and
     * category taps all check it so they leave select mode first.
     */
    private var isShowLayoutSelect = false
    private var isSelectAll = false
    private var dialog: Dialog? = null
    private var dialogNotifyDelete: Dialog? = null
    /**
     * Category last chosen in the chips. setListStorageAudios and setListStorageVideos reuse it so
     * a refresh keeps the filter.
     */
    private var mCurrentCategory = Constants.CATEGORY_ALL
    /**
     * Single target for select-bar events. onClickSelectLayout overwrites it, so only the latest
     * registered fragment receives select, delete and share events.
     */
    private var onClickSelectLayoutListener: OnClickSelectLayoutListener? = null
    private var permissionManager: PermissionManager? = null
    private lateinit var settingFile: SettingFile
    /**
     * Pending destination for gotoNextScreen. Null means the step after an ad is to close this
     * screen.
     */
    private var mIntent: Intent? = null

    /**
     * Public so the page fragments can read them. They are cleared and refilled in place, so the
     * same list objects stay valid across reloads.
     */
    var mListAllAudios: ArrayList<Media> = ArrayList()
    var mListAllEffectAudios: ArrayList<Media> = ArrayList()
    var mListAllRecordAudios: ArrayList<Media> = ArrayList()
    var mListAllVideos: ArrayList<Media> = ArrayList()
    var mListAllEffectVideos: ArrayList<Media>  = ArrayList()
    var mListAllRecordVideos: ArrayList<Media>  = ArrayList()

    /**
     * Every screen launched through gotoNextScreen returns here. A RESULT_OK reloads all six
     * lists, which includes the permission screen coming back after access was granted.
     */
    private val startActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            loadAllData()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio)
        // Runs after setContentView because it looks up the template view in the layout.
        loadNativeAds()
        settingFile = SettingFile(this)
        initData()
        initView()
        handleEvents()
    }

    private fun initData() {
        dialog = CustomDialog().setDialog(this, R.layout.dialog_menu_my_studio)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window!!.setGravity(Gravity.BOTTOM)
        dialogNotifyDelete =
            CustomDialog().setDialog(this, R.layout.dialog_notify_delete)
        dialogNotifyDelete?.window!!.setGravity(Gravity.CENTER)

        permissionManager = PermissionManager(this)
        // Needs permissionManager set just above. When storage access is missing, it routes to the
        // permission screen instead of loading.
        checkExternalGranted()
    }

    private fun checkExternalGranted() {
        // When access is not granted, nothing loads now; loading happens in the result callback
        // once the permission screen returns RESULT_OK.
        if (!permissionManager!!.isExternalGranted()) {
            mIntent = null
            mIntent = Intent(this@MyStudioActivity, PermissionActivity::class.java)
            showAds()
        } else {
            loadAllData()
        }
    }

    //get list data
    private fun loadAllData() {
        // Shows the loading overlay and clears all six lists, fills them from dataManager, then
        // applies the "all" category to both pages. The select button reads the overlay's
        // visibility as "still loading".
        executeAsyncTask(
            lifecycleScope,
            onPreExecute = {
                findViewById<View>(R.id.layoutShrimpLoading).visibility = View.VISIBLE
                mListAllAudios.clear()
                mListAllEffectAudios.clear()
                mListAllRecordAudios.clear()
                mListAllVideos.clear()
                mListAllEffectVideos.clear()
                mListAllRecordVideos.clear()
            },
            doInBackground = {
                mListAllAudios.addAll(dataManager.allListAudio)
                mListAllEffectAudios.addAll(dataManager.listEffectAudio)
                mListAllRecordAudios.addAll(dataManager.listRecordAudio)
                mListAllVideos.addAll(dataManager.allListVideo)
                mListAllEffectVideos.addAll(dataManager.listEffectVideo)
                mListAllRecordVideos.addAll(dataManager.listRecordVideo)
            },
            onPostExecute = {
                // The pages are created at the pager's first layout, which a fast load can beat.
                findViewById<View>(R.id.viewPager_myStudio).post {
                    // Both pages get "all" rather than mCurrentCategory, matching the chip state
                    // set in initView. If a page's fragment does not exist yet, that call does
                    // nothing.
                    setDataAudio(Constants.CATEGORY_ALL)
                    setDataVideo(Constants.CATEGORY_ALL)
                }
            }
        )
    }

    private fun initView() {
        setToolbar(getString(R.string.txt_my_studio))
        findViewById<ImageView>(R.id.ivSelect).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvAll).setBackgroundResource(R.drawable.bg_mystudio_category_chosen)
        findViewById<TextView>(R.id.tvAll).text = getString(R.string.txt_all)
        findViewById<TextView>(R.id.tvEffectChanged).setBackgroundResource(R.drawable.bg_mystudio_category_notchoose)
        findViewById<TextView>(R.id.tvEffectChanged).text = getString(R.string.txt_effect_changed)
        findViewById<TextView>(R.id.tvRecordings).setBackgroundResource(R.drawable.bg_mystudio_category_notchoose)
        findViewById<TextView>(R.id.tvRecordings).text = getString(R.string.txt_recordings)
        setViewPager2()
    }

    private fun handleEvents() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            if (isShowLayoutSelect) {
                setDefaultLayout()
            } else {
                showAds()
            }
        }

        findViewById<ImageView>(R.id.ivSelect).setOnClickListener {
            // While the loading overlay is visible, the tap only shows a toast and select mode
            // stays off.
            if (findViewById<View>(R.id.layoutShrimpLoading).visibility == View.VISIBLE) {
                Toast.makeText(
                    this@MyStudioActivity,
                    getString(R.string.txt_data_is_loading),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                isShowLayoutSelect = true
                // The fragment is told to show its selection first, then the toolbar swaps to the
                // select bar.
                if (onClickSelectLayoutListener != null) onClickSelectLayoutListener!!.onShowLayout()
                layoutSelectChanged()
            }
        }

        findViewById<ImageView>(R.id.disSelect).setOnClickListener {
            setDefaultLayout()
        }

        findViewById<LinearLayout>(R.id.llSelectAll).setOnClickListener {
            // isSelectAll decides the direction of the toggle. The first tap selects all and flips
            // the label to unselect; the next tap reverses both.
            if (!isSelectAll) {
                if (onClickSelectLayoutListener != null) onClickSelectLayoutListener!!.selectAll()
                selectAll()
            } else {
                if (onClickSelectLayoutListener != null) onClickSelectLayoutListener!!.unSelectAll()
                unSelectAll()
            }
        }

        findViewById<LinearLayout>(R.id.llDelete).setOnClickListener {
            if (onClickSelectLayoutListener != null) onClickSelectLayoutListener!!.onDelete()
        }

        findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
            if (onClickSelectLayoutListener != null) onClickSelectLayoutListener!!.onShare()
        }

        // Each chip leaves select mode and stores its category. It applies the category only to
        // the page now shown, then marks itself as chosen and greys the other two chips.
        findViewById<TextView>(R.id.tvAll).setOnClickListener {
            setDefaultLayout()
            mCurrentCategory = Constants.CATEGORY_ALL
            loadData(mCurrentCategory)
            findViewById<TextView>(R.id.tvAll).setBackgroundResource(R.drawable.bg_mystudio_category_chosen)
            findViewById<TextView>(R.id.tvEffectChanged).setBackgroundResource(R.drawable.bg_mystudio_category_notchoose)
            findViewById<TextView>(R.id.tvRecordings).setBackgroundResource(R.drawable.bg_mystudio_category_notchoose)
        }

        findViewById<TextView>(R.id.tvEffectChanged).setOnClickListener {
            setDefaultLayout()
            mCurrentCategory = Constants.CATEGORY_EFFECT_CHANGED
            loadData(mCurrentCategory)
            findViewById<TextView>(R.id.tvEffectChanged).setBackgroundResource(R.drawable.bg_mystudio_category_chosen)
            findViewById<TextView>(R.id.tvAll).setBackgroundResource(R.drawable.bg_mystudio_category_notchoose)
            findViewById<TextView>(R.id.tvRecordings).setBackgroundResource(R.drawable.bg_mystudio_category_notchoose)
        }

        findViewById<TextView>(R.id.tvRecordings).setOnClickListener {
            setDefaultLayout()
            mCurrentCategory = Constants.CATEGORY_RECORDINGS
            loadData(mCurrentCategory)
            findViewById<TextView>(R.id.tvRecordings).setBackgroundResource(R.drawable.bg_mystudio_category_chosen)
            findViewById<TextView>(R.id.tvEffectChanged).setBackgroundResource(R.drawable.bg_mystudio_category_notchoose)
            findViewById<TextView>(R.id.tvAll).setBackgroundResource(R.drawable.bg_mystudio_category_notchoose)
        }
    }

    //load data
    private fun loadData(currentCategory: Int) {
        // Page 0 is the audio page; every other index goes to the video page.
        if (findViewById<ViewPager2>(R.id.viewPager_myStudio).currentItem == 0) {
            setDataAudio(currentCategory)
        } else {
            setDataVideo(currentCategory)
        }
    }

    /**
     * Looks up the audio page by the tag "f0", which ViewPager2's FragmentStateAdapter uses for
     * page 0 with default item ids. Before the pager has created that page, the lookup returns
     * null and the type check skips the update.
     */
    fun setDataAudio(data: Int) {
        val fragment =
            supportFragmentManager.findFragmentByTag("f0")
        if (fragment is AudioFragment) {
            fragment.updateMediaData(data)
        }
    }

    /**
     * Same lookup for page 1 under tag "f1", forwarding the category to the video fragment.
     */
    fun setDataVideo(data: Int) {
        val fragment =
            supportFragmentManager.findFragmentByTag("f1")
        if (fragment is VideoFragment) {
            fragment.updateMediaData(data)
        }
    }

    /**
     * Does nothing when select mode is off, so callers can run it unconditionally. Otherwise it
     * clears both flags, tells the fragment to hide its selection, swaps the rows back and resets
     * the select-all label and checkbox.
     */
    fun setDefaultLayout() {
        if (isShowLayoutSelect) {
            isShowLayoutSelect = false
            isSelectAll = false
            if (onClickSelectLayoutListener != null) onClickSelectLayoutListener!!.onHideLayout()
            layoutSelectChanged()
            findViewById<TextView>(R.id.tvSelectAll).text = getString(R.string.txt_select_all)
            findViewById<ImageView>(R.id.imgCheckBox).setImageResource(R.drawable.ic_checkbox_unchecked)
        }
    }

    /**
     * Only updates the bar's label, icon and flag. The items themselves are selected by the
     * listener, which the select-all click calls before this.
     */
    fun selectAll() {
        findViewById<TextView>(R.id.tvSelectAll).text = getString(R.string.txt_unt_select_all)
        findViewById<ImageView>(R.id.imgCheckBox).setImageResource(R.drawable.ic_checkbox_checked)
        isSelectAll = true
    }

    fun unSelectAll() {
        findViewById<TextView>(R.id.tvSelectAll).text = getString(R.string.txt_select_all)
        findViewById<ImageView>(R.id.imgCheckBox).setImageResource(R.drawable.ic_checkbox_unchecked)
        isSelectAll = false
    }

    private fun layoutSelectChanged() {
        // rl2 and rl1 always get opposite visibilities, so exactly one of the two toolbar rows
        // shows at a time.
        findViewById<RelativeLayout>(R.id.rl2).visibility = if (isShowLayoutSelect) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.rl1).visibility = if (isShowLayoutSelect) View.GONE else View.VISIBLE

        findViewById<View>(R.id.layout_select).visibility =
            if (isShowLayoutSelect) View.VISIBLE else View.GONE
    }

    private fun setViewPager2() {
        val audioViewPager2Adapter =
            MyStudioViewPager2Adapter(supportFragmentManager, lifecycle)
        val firstTab = getString(R.string.txt_audio)
        val secondTab = getString(R.string.txt_video)
        // The adapter supplies the audio and video pages. The callback object reacts to page
        // swipes and to tab selections.
        setUpViewPager2(
            firstTab,
            secondTab,
            false,
            audioViewPager2Adapter,
            findViewById(R.id.viewPager_myStudio),
            findViewById(R.id.tabLayout_myStudio),
            object :
                OnPageSelectedChange {
                override fun onPageViewPagerChange(position: Int) {
                    // Calls initClickEvent on whichever fragment sits at the new position. A
                    // position whose fragment is not created yet gets no call.
                    val fragment = supportFragmentManager.findFragmentByTag("f$position")
                    if (fragment is AudioFragment) {
                        fragment.initClickEvent()
                    } else if (fragment is VideoFragment) {
                        fragment.initClickEvent()
                    }
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The shared delete dialog's title is switched to match the selected page, so
                    // it names audio or video.
                    if (findViewById<ViewPager2>(R.id.viewPager_myStudio).currentItem == 0) {
                        dialogNotifyDelete!!.findViewById<TextView>(R.id.tvTitle).text =
                            getString(R.string.txt_allow_delete_audio)
                    } else {
                        dialogNotifyDelete!!.findViewById<TextView>(R.id.tvTitle).text =
                            getString(R.string.txt_allow_delete_video)
                    }
                    // A tab change with a filter active resets the category and chips to "all".
                    // The page reloaded is the one whose index differs from currentItem: with
                    // currentItem 0 the video page gets "all", otherwise the audio page does.
                    if (mCurrentCategory != Constants.CATEGORY_ALL) {
                        mCurrentCategory = Constants.CATEGORY_ALL
                        if (findViewById<ViewPager2>(R.id.viewPager_myStudio).currentItem == 0) {
                            setDataVideo(mCurrentCategory)
                        } else {
                            setDataAudio(mCurrentCategory)
                        }
                        findViewById<TextView>(R.id.tvAll).setBackgroundResource(R.drawable.bg_mystudio_category_chosen)
                        findViewById<TextView>(R.id.tvEffectChanged).setBackgroundResource(R.drawable.bg_mystudio_category_notchoose)
                        findViewById<TextView>(R.id.tvRecordings).setBackgroundResource(R.drawable.bg_mystudio_category_notchoose)
                    }
                }
            })
    }

    fun openDialogMenu(
        media: Media,
        isListVideo: Boolean,
        deleteFileListener: DeleteFileListener
    ) {
        // The click listeners set below capture this path. They are replaced on every call, so
        // each opening of the menu acts on the media passed this time.
        val path = media.path

        if (isListVideo) {
            dialog!!.findViewById<TextView>(R.id.set_ringtone).visibility = View.GONE
            dialog!!.findViewById<TextView>(R.id.set_alarm).visibility = View.GONE
            dialog!!.findViewById<TextView>(R.id.set_notifi).visibility = View.GONE
        } else {
            // the menu dialog is shared, so restore the options a video menu hid
            dialog!!.findViewById<TextView>(R.id.set_ringtone).visibility = View.VISIBLE
            dialog!!.findViewById<TextView>(R.id.set_alarm).visibility = View.VISIBLE
            dialog!!.findViewById<TextView>(R.id.set_notifi).visibility = View.VISIBLE
        }

        // Ringtone, alarm and notification each need the write-settings permission. Without it, a
        // tap only starts the permission request and leaves the menu open, so the user taps again
        // after granting.
        dialog!!.findViewById<TextView>(R.id.set_ringtone).setOnClickListener {
            if (!permissionManager!!.isPermissionWriteSettingGranted()) {
                permissionManager!!.CheckPermissionWriteSetting()
                return@setOnClickListener
            }
            settingFile.setRingtone(path)
            Toast.makeText(
                this@MyStudioActivity,
                R.string.txt_set_success,
                Toast.LENGTH_SHORT
            ).show()
            dialog?.dismiss()
        }

        dialog!!.findViewById<TextView>(R.id.set_alarm).setOnClickListener {
            if (!permissionManager!!.isPermissionWriteSettingGranted()) {
                permissionManager!!.CheckPermissionWriteSetting()
                return@setOnClickListener
            }
            settingFile.setAsAlarm(path)
            Toast.makeText(
                this@MyStudioActivity,
                R.string.txt_set_success,
                Toast.LENGTH_SHORT
            ).show()
            dialog?.dismiss()
        }

        dialog!!.findViewById<TextView>(R.id.set_notifi).setOnClickListener {
            if (!permissionManager!!.isPermissionWriteSettingGranted()) {
                permissionManager!!.CheckPermissionWriteSetting()
                return@setOnClickListener
            }
            settingFile.setNotification(path)
            Toast.makeText(
                this@MyStudioActivity,
                R.string.txt_set_success,
                Toast.LENGTH_SHORT
            ).show()
            dialog?.dismiss()
        }


        // Sharing needs no permission check, so it runs directly and closes the menu.
        dialog!!.findViewById<TextView>(R.id.set_share).setOnClickListener {
            settingFile.share(path)
            dialog?.dismiss()
        }

        // The delete option closes the menu and opens the confirm dialog. It re-binds the dialog's
        // buttons each time, so confirm acts on this call's media.
        dialog!!.findViewById<TextView>(R.id.set_delete).setOnClickListener {
            dialogNotifyDelete!!.show()
            dialogNotifyDelete!!.findViewById<TextView>(R.id.tvDeny).setOnClickListener {
                dialogNotifyDelete!!.dismiss()
            }

            // On confirm, the deletion result goes to the deleteFileListener supplied by the
            // caller, and the registered fragment is told to hide its selection layout.
            dialogNotifyDelete!!.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
                settingFile.deleteMedia(media, deleteFileListener)
                dialogNotifyDelete!!.dismiss()
                onClickSelectLayoutListener!!.onHideLayout()
            }
            dialog?.dismiss()
        }
        // The menu is shown only after every option has its visibility and listener set for this
        // media.
        dialog?.show()

    }

    /**
     * Refreshes only the three audio lists and reapplies the current category to the audio page,
     * leaving the video lists untouched. Unlike loadAllData, it does not show the loading overlay.
     */
    fun setListStorageAudios() {
        executeAsyncTask(
            lifecycleScope,
            onPreExecute = {
                mListAllAudios.clear()
                mListAllEffectAudios.clear()
                mListAllRecordAudios.clear()
            },
            doInBackground = {
                mListAllAudios.addAll(DataManager(this@MyStudioActivity).allListAudio)
                mListAllEffectAudios.addAll(DataManager(this@MyStudioActivity).listEffectAudio)
                mListAllRecordAudios.addAll(DataManager(this@MyStudioActivity).listRecordAudio)
            },
            onPostExecute = {
                setDataAudio(mCurrentCategory)
            }
        )
    }

    /**
     * Video counterpart of setListStorageAudios: it refills only the three video lists and updates
     * page 1 with the current category.
     */
    fun setListStorageVideos() {
        executeAsyncTask(
            lifecycleScope,
            onPreExecute = {
                mListAllVideos.clear()
                mListAllEffectVideos.clear()
                mListAllRecordVideos.clear()
            },
            doInBackground = {
                mListAllVideos.addAll(DataManager(this@MyStudioActivity).allListVideo)
                mListAllEffectVideos.addAll(DataManager(this@MyStudioActivity).listEffectVideo)
                mListAllRecordVideos.addAll(DataManager(this@MyStudioActivity).listRecordVideo)
            },
            onPostExecute = {
                setDataVideo(mCurrentCategory)
            }
        )
    }

    private fun loadNativeAds() {
        val templateView = findViewById<TemplateView>(R.id.myTemplate)
        // Native ads load only when the user has not upgraded and AdsManager allows them.
        // Otherwise the slot is removed from the layout.
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.getIsShowNativeAds()) {
            Utils.loadNativeAds(this, templateView, R.string.voice_native_my_studio_id)
        } else templateView.visibility = View.GONE
    }

    /**
     * A page fragment calls this to become the receiver of select-bar events, replacing any
     * previous receiver.
     */
    fun onClickSelectLayout(onClickSelectLayoutListener: OnClickSelectLayoutListener) {
        this.onClickSelectLayoutListener = onClickSelectLayoutListener
    }

    fun goToRecordActivity() {
        // The destination is set before showAds, so gotoNextScreen opens the recorder whether it
        // is reached directly or after the ad closes.
        mIntent = null
        mIntent = Intent(this@MyStudioActivity, RecorderActivity::class.java)
        showAds()
    }

    fun goToOpenAudioActivity() {
        mIntent = null
        mIntent = Intent(this@MyStudioActivity, OpenAudioActivity::class.java)
        showAds()
    }

    private fun showAds() {
        // Upgraded users, or a disabled interstitial, skip the ad and move on at once. Otherwise
        // AdsManager reports back on this activity through onWaitAds and onAdDismissed.
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.getIsShowInterAds())
            AdsManager.showAds(this, this)
        else
            gotoNextScreen()
    }

    private fun gotoNextScreen() {
        // Hides the ad-loading overlay that onWaitAds may have shown.
        findViewById<View>(R.id.layoutLoadingAds).visibility = View.GONE
        val intent = mIntent
        if (intent != null) {
            startActivityResult.launch(intent)
            // Cleared after launch, so a later back-icon tap, which goes through showAds with no
            // new destination, finishes the activity.
            mIntent = null
        } else {
            // With no pending destination, as after the back icon, the next step is leaving this
            // screen.
            finish()
        }
    }

    /**
     * Reached once the interstitial closes, so navigation happens only after the ad is gone.
     */
    override fun onAdDismissed() {
        gotoNextScreen()
    }

    /**
     * Shows the overlay while AdsManager waits for an interstitial.
     */
    override fun onWaitAds() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // Back first leaves select mode; only a press outside select mode uses the default
        // behaviour. Unlike the back icon, it does not go through showAds.
        if (isShowLayoutSelect)
            setDefaultLayout()
        else
            super.onBackPressed()
    }

    override fun onDestroy() {
        // Cancels coroutines started through executeAsyncTask on lifecycleScope before the
        // activity is torn down.
        lifecycleScope.cancel()
        super.onDestroy()
    }

}
