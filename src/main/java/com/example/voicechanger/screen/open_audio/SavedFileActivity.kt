/*
 * Shows the result screen for a just-saved audio or video file, whose path comes in the
 * "FILE_PATH" extra, with its name, thumbnail, duration and size, and buttons to play, share,
 * send, set it as a ringtone, alarm or notification, or delete it. Navigation runs through the
 * pending mIntent: a click handler builds the next Intent and then calls showAds, which either
 * shows an interstitial or goes straight to gotoNextScreen. The AdsListener callbacks onWaitAds
 * and onAdDismissed show the loading overlay and then finish the jump. onCreate must run initData
 * before initView and handleEvents, since both read mPath and mFile.
 */
package com.example.voicechanger.screen.open_audio

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.example.voicechanger.R
import com.example.voicechanger.ads.AdsListener
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.TemplateView
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.screen.main.BaseActivity
import com.example.voicechanger.screen.main.MainActivity
import com.example.voicechanger.screen.my_studio.PlayBacksActivity
import com.example.voicechanger.screen.my_studio.PlayVideoActivity
import com.example.voicechanger.util.CustomDialog
import com.example.voicechanger.util.PermissionManager
import com.example.voicechanger.util.SettingFile
import com.example.voicechanger.util.customDialog
import com.example.voicechanger.util.mySharePreferences

import java.io.File

class SavedFileActivity : BaseActivity(), AdsListener {
    private lateinit var settingFile: SettingFile
    private lateinit var permissionManager: PermissionManager
    private var dialog: Dialog? = null
    private var mIntent: Intent? = null
    private lateinit var mFile: File
    private lateinit var mPath: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_file)
        // Runs on the first creation only, so a re-creation (such as a rotation) does not advance
        // the applied and save counters again.
        if (savedInstanceState == null) checkTimeApplied()
        loadNativeAds()
        initData()
        initView()
        handleEvents()
    }

    /**
     * The count is read before it is incremented, so time + 1 is the new value. For example, a
     * stored 2 becomes 3, and the rating dialog opens only when 3 equals
     * TIMES_APPLIED_TO_SHOW_RATING exactly, not on later saves.
     */
    private fun checkTimeApplied() {
        val time = mySharePreferences.timeApplied
        mySharePreferences.setTimeApplied()
        mySharePreferences.setTimesSaveVoice()
        Log.d("======>333333333333", "checkTimeApplied:$ " + (time + 1))
        if (time + 1 == Constants.TIMES_APPLIED_TO_SHOW_RATING) {
            Utils.openDialogRate(this)
        }
    }

    private fun loadNativeAds() {
        val templateView: TemplateView = findViewById(R.id.myTemplate)
        // The native ad loads only for users who have not upgraded while native ads are enabled.
        // Otherwise the template is set to GONE, so it takes no space in the layout.
        if (!BillingClientSetup.isUpgraded(this@SavedFileActivity) && AdsManager.getIsShowNativeAds()) {
            Utils.loadNativeAds(this@SavedFileActivity, templateView, R.string.voice_native_saved_audio_id)
        } else {
            templateView.visibility = View.GONE
        }
    }

    private fun initData() {
        permissionManager = PermissionManager(this@SavedFileActivity)
        settingFile = SettingFile(this@SavedFileActivity)
        // The !! throws if the extra is absent, so every caller must pass FILE_PATH. mFile is
        // built from the same path for the name and size shown in initView.
        mPath = intent.getStringExtra("FILE_PATH")!!
        mFile = File(mPath)
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivHome).visibility = View.VISIBLE
        setToolbar(getString(R.string.txt_audio_saved))
        findViewById<TextView>(R.id.file_name).requestFocus()
        findViewById<TextView>(R.id.file_name).text = mFile.name
        Glide.with(this@SavedFileActivity).load(mPath).placeholder(R.drawable.ic_mw_audio)
            .centerCrop().into(findViewById<ImageView>(R.id.ivFile))
        // Integer division truncates the size: a 1500-byte file shows "1 kB", and anything under
        // 1024 bytes shows "0 kB".
        findViewById<TextView>(R.id.durationsAndSize).text =
            Utils.getMediaDuration(mPath) + " | " + mFile.length() / 1024 + " kB"
    }

    private fun handleEvents() {
        // Back leaves mIntent as it stands, so when it is null gotoNextScreen only finishes this
        // screen, after any interstitial.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { showAds() }
        findViewById<LinearLayout>(R.id.lnAbout).setOnClickListener {
            // A TYPE of "AUDIO" opens PlayBacksActivity. Any other value, including a missing TYPE
            // (a null receiver makes equals false), opens PlayVideoActivity with the file path.
            mIntent = null
            if (intent.getStringExtra("TYPE").equals("AUDIO")) {
                mIntent = Intent(this@SavedFileActivity, PlayBacksActivity::class.java)
                mIntent!!.putExtra("AUDIO", 0)
                mIntent!!.putExtra("POS_AUDIO_IN_LIST_FOR_CATEGORY", Constants.CATEGORY_EFFECT_CHANGED)
            } else {
                mIntent = Intent(this@SavedFileActivity, PlayVideoActivity::class.java)
                mIntent!!.putExtra("VIDEO", mPath)
            }
            showAds()
        }
        findViewById<LinearLayout>(R.id.lnSendVoice).setOnClickListener {
            // Sending needs premium, and other users get the upgrade dialog. The lnShare button
            // further down shares the same file with no such check.
            if (!BillingClientSetup.isUpgraded(this@SavedFileActivity)) {
                customDialog.dialogUpgradeToSendMessage(
                    this@SavedFileActivity
                )
            } else {
                settingFile.share(mPath)
            }
        }
        findViewById<LinearLayout>(R.id.lnCreateVideo).setOnClickListener {
            Toast.makeText(
                this@SavedFileActivity,
                R.string.txt_feature_is_coming,
                Toast.LENGTH_SHORT
            ).show()
        }
        findViewById<LinearLayout>(R.id.lnSetRingTones).setOnClickListener {
            // Without the write-settings permission, a tap only starts the permission request, and
            // the user must tap again after granting it.
            if (!permissionManager.isPermissionWriteSettingGranted) {
                permissionManager.CheckPermissionWriteSetting()
            } else {
                settingFile.setRingtone(mPath)
                Toast.makeText(
                    this@SavedFileActivity,
                    R.string.txt_set_success,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            goToHome(true)
        }

        findViewById<ImageView>(R.id.ivMenu).setOnClickListener {
            openDialogMenu(mPath)
        }

        findViewById<LinearLayout>(R.id.lnShare).setOnClickListener {
            settingFile.share(mPath)
        }

    }

    /**
     * Each call builds a new dialog and stores it in the dialog field, which the item handlers
     * dismiss. Ringtone and share are hidden here because the screen has its own buttons for them.
     * For VIDEO, alarm and notification are hidden too, which leaves only delete.
     */
    fun openDialogMenu(path: String) {
        dialog = CustomDialog().setDialog(this, R.layout.dialog_menu_my_studio)
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        window!!.setGravity(Gravity.BOTTOM)
        dialog!!.findViewById<TextView>(R.id.set_ringtone).visibility = View.GONE
        dialog!!.findViewById<TextView>(R.id.set_share).visibility = View.GONE
        if (intent.getStringExtra("TYPE").equals("VIDEO")) {
            dialog!!.findViewById<TextView>(R.id.set_alarm).visibility = View.GONE
            dialog!!.findViewById<TextView>(R.id.set_notifi).visibility = View.GONE
        }
        dialog!!.findViewById<TextView>(R.id.set_alarm).setOnClickListener {
            if (!permissionManager.isPermissionWriteSettingGranted) {
                permissionManager.CheckPermissionWriteSetting()
            } else {
                settingFile.setAsAlarm(path)
                Toast.makeText(
                    this@SavedFileActivity,
                    R.string.txt_set_success,
                    Toast.LENGTH_SHORT
                ).show()
                dialog?.dismiss()
            }
        }
        dialog!!.findViewById<TextView>(R.id.set_notifi).setOnClickListener {
            if (!permissionManager.isPermissionWriteSettingGranted) {
                permissionManager.CheckPermissionWriteSetting()
            } else {
                settingFile.setNotification(path)
                Toast.makeText(
                    this@SavedFileActivity,
                    R.string.txt_set_success,
                    Toast.LENGTH_SHORT
                ).show()
                dialog?.dismiss()
            }
        }
        dialog!!.findViewById<TextView>(R.id.set_delete).setOnClickListener {
            // Deletion goes to MainActivity through goToHome(false), so it skips the interstitial.
            settingFile.deleteByPath(path)
            Toast.makeText(this@SavedFileActivity, R.string.txt_delete_success, Toast.LENGTH_SHORT)
                .show()
            dialog?.dismiss()
            goToHome(false)
        }
        dialog?.show()
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and finishes the activities
     * above it in the task. With isShowAds, the launch is deferred through showAds and
     * gotoNextScreen, which also finish this screen.
     */
    private fun goToHome(isShowAds: Boolean) {
        mIntent = null
        mIntent = Intent(this@SavedFileActivity, MainActivity::class.java)
        mIntent!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (isShowAds) {
            showAds()
        } else {
            startActivity(mIntent)
        }
    }

    private fun showAds() {
        // The interstitial is tried only for users who have not upgraded while interstitials are
        // enabled. In that branch the navigation continues later through the AdsListener
        // callbacks, not here.
        if (!BillingClientSetup.isUpgraded(this@SavedFileActivity) && AdsManager.getIsShowInterAds()) {
            AdsManager.showAds(this@SavedFileActivity, this@SavedFileActivity)
        } else {
            gotoNextScreen()
        }
    }

    /**
     * Hides the overlay that onWaitAds showed. Clearing mIntent after the launch stops a repeated
     * call from starting the same screen twice. The screen always finishes, even when there is
     * nothing to launch.
     */
    private fun gotoNextScreen() {
        findViewById<View>(R.id.layoutLoadingAds).visibility = View.GONE
        if (mIntent != null) {
            startActivity(mIntent)
            mIntent = null
        }
        finish()
    }

    override fun onAdDismissed() {
        gotoNextScreen()
    }

    override fun onWaitAds() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }
}
