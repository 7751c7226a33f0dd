/*
 * Runs a recording screen that swaps an audio recording fragment and a video recording fragment in
 * one container, and drives a shared stop bar and chronometer for both. The two flags isRecording
 * and isRecordingVideo pick the mode: buttons set a flag, then call recorderEvent or
 * recordVideoEvent, which use the flag's value to choose between starting and stopping. Those
 * methods invoke whichever callbacks were stored through recorderClickListener and
 * videoRecorderListener. Navigation goes through showAds, which keeps the target in mIntent and
 * either shows an interstitial or calls gotoNextScreen at once; onAdDismissed completes the same
 * jump later. Back press, onBack and onPause all stop any active recording first.
 */
package com.example.voicechanger.screen.recording

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.voicechanger.R
import com.example.voicechanger.ads.AdsListener
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.TemplateView
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.call_back.OnRecorderClickListener
import com.example.voicechanger.call_back.VideoRecorderEvent
import com.example.voicechanger.screen.open_audio.OpenAudioActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.util.permissionManager

/**
 * Implements AdsListener so the ad manager can report a closed interstitial (onAdDismissed) or one
 * still loading (onWaitAds); DEPRECATION is suppressed for systemUiVisibility and onBackPressed.
 */
@Suppress("DEPRECATION")
class RecorderActivity : AppCompatActivity(), AdsListener {
    /**
     * True while audio records; set before calling recorderEvent so that method takes its start
     * branch, and cleared before it to take the stop branch.
     */
    var isRecording: Boolean = false
    /**
     * Same role for video; while true, taps on the audio tab are ignored.
     */
    var isRecordingVideo: Boolean = false
    /**
     * Starts as the audio fragment, so initView shows the audio tab first.
     */
    var fragment: Fragment? = RecordingFragment()
    var animation: Animation? = null
    var onRecorderClickListener: OnRecorderClickListener? = null
    var videoRecorderEvent: VideoRecorderEvent? = null
    /**
     * Pending destination read by gotoNextScreen; null there means finish this activity instead.
     */
    var mIntent: Intent? = null
    /**
     * Whether gotoNextScreen also finishes this activity after starting mIntent.
     */
    var finishActivity: Boolean = false
    /**
     * 0 while the audio tab is shown, 1 while the video tab is shown.
     */
    var currentPos = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recording)
        initView()
        handleEvent()
        val mTemplate = findViewById<TemplateView>(R.id.myTemplate)
        loadAds(mTemplate)
    }

    private fun loadAds(myTemplate: TemplateView) {
        // Native ad only for users who are not upgraded and only when the ad manager allows native
        // ads; otherwise the template is removed from layout with GONE.
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.getIsShowNativeAds()) {
            myTemplate.setBgButtonInstall(if (Constants.SHOW_BUTTON_GRADIENT_IN_EFFECT_ACTIVITY) R.drawable.bg_gradient_button else R.drawable.bg_btn_subscribe)
            Utils.loadNativeAds(this, myTemplate, R.string.voice_native_record_id)

        } else {
            myTemplate.visibility = View.GONE
        }
    }

    private fun initView() {
        // Lets content draw behind the status bar, which is then tinted with a transparent color.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.color_transparent_white)

        if (fragment != null) replaceFragment(fragment!!)
        animation = AnimationUtils.loadAnimation(this, R.anim.slideup_animation)
        // Infinite repeat keeps the hint frame animating until a recording starts or the video tab
        // opens, both of which clear the animation and hide the frame.
        animation!!.repeatCount = Animation.INFINITE
        findViewById<FrameLayout>(R.id.fr_des).startAnimation(animation)

    }

    private fun handleEvent() {
        findViewById<ImageView>(R.id.ivRecordAudio).setOnClickListener {
            // The microphone check comes first, so a device without one gets a toast rather than
            // the permission screen.
            if (!Utils.hasMicrophone(this)) {
                Toast.makeText(this, R.string.txt_your_device_does_not_support_this_feature, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Both audio and external storage permissions are required; otherwise
            // PermissionActivity opens with finish set to false, so this screen stays beneath it.
            if (permissionManager.isRecordAudioGranted() && permissionManager.isExternalGranted()
            ) {
                findViewById<FrameLayout>(R.id.fr_des).clearAnimation()
                findViewById<FrameLayout>(R.id.fr_des).visibility = View.GONE
                // Flag set before recorderEvent so it starts rather than stops.
                isRecording = true
                recorderEvent()
            } else {
                mIntent = null
                mIntent = Intent(this, PermissionActivity::class.java)
                showAds(mIntent, false)
            }
        }

        findViewById<ImageView>(R.id.ivRecordsAudio2).setOnClickListener {
            // Replacing the fragment during video recording would drop the running recorder view,
            // so the tap is ignored.
            if(isRecordingVideo) return@setOnClickListener
            findViewById<LinearLayout>(R.id.lnFeatures).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lnFeatures2).visibility = View.GONE
            // A fresh RecordingFragment replaces whatever occupies the container.
            currentPos = 0
            fragment = RecordingFragment()
            replaceFragment(fragment!!)
        }

        findViewById<ImageView>(R.id.ivRecords_video).setOnClickListener {
            // Switching to video is blocked only while the audio tab is recording.
            if(currentPos == 0 && isRecording) return@setOnClickListener
            val permissionManager = this.permissionManager
            if (!permissionManager.isRecordVideoGranted()) {
                mIntent = null
                mIntent = Intent(this, PermissionActivity::class.java)
                    .putExtra("PERMISSION_VIDEO", false)
                mIntent?.putExtra("PERMISSION_OPEN_ARROW_BACK", false)
                showAds(mIntent, false)
                return@setOnClickListener
            } else {
                findViewById<LinearLayout>(R.id.lnFeatures2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lnFeatures).visibility = View.GONE
                currentPos = 1
                fragment = RecordVideoFragment()
                findViewById<FrameLayout>(R.id.fr_des).clearAnimation()
                findViewById<FrameLayout>(R.id.fr_des).visibility = View.GONE
                if (fragment != null) replaceFragment(fragment!!)
            }
        }


        // Sets the flag first so recordVideoEvent takes its start branch.
        findViewById<ImageView>(R.id.ivRecords_video2).setOnClickListener {
            isRecordingVideo = true
            recordVideoEvent()
        }

        findViewById<ImageView>(R.id.stopRecord).setOnClickListener {
            // Stop is refused until at least 4000 ms have passed since the chronometer base; e.g.
            // 2500 ms after start the difference is 2500 < 4000, so a toast shows and recording
            // continues.
            if ((SystemClock.elapsedRealtime() - findViewById<Chronometer>(R.id.chronometer).base) < 4000) {
                Toast.makeText(this, R.string.txt_recording_is_too_short, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Each flag is checked independently and cleared before its event method, so that
            // method runs its stop branch.
            if (isRecording) {
                isRecording = false
                recorderEvent()
            }
            if (isRecordingVideo) {
                isRecordingVideo = false
                recordVideoEvent()
            }
        }

        findViewById<LinearLayout>(R.id.lnSelectFile).setOnClickListener {
            startToSelectFile()
        }
        findViewById<LinearLayout>(R.id.lnSelectFile2).setOnClickListener {
            startToSelectFile()
        }

    }

    private fun startToSelectFile() {
        mIntent = null
        mIntent = Intent(this, OpenAudioActivity::class.java)
        showAds(mIntent, false)
    }


    /**
     * Starts or stops video by the current isRecordingVideo value; any exception clears the flag
     * and shows a toast.
     */
    private fun recordVideoEvent() {
        try {
            if (isRecordingVideo) {
                if (videoRecorderEvent != null) {
                    videoRecorderEvent!!.onStartRecording()
                }
                findViewById<LinearLayout>(R.id.lnRecords_stop).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lnFeatures2).visibility = View.GONE
                findViewById<Chronometer>(R.id.chronometer).format = "%s"
                findViewById<Chronometer>(R.id.chronometer).start()
                // Base is set to now, so the display counts up from 00:00.
                findViewById<Chronometer>(R.id.chronometer).base = SystemClock.elapsedRealtime()
                findViewById<Chronometer>(R.id.chronometer)
                    .onChronometerTickListener = Chronometer.OnChronometerTickListener { chronometer ->
                    if (SystemClock.elapsedRealtime() - chronometer.base >= 1000000) {
                        chronometer.base = SystemClock.elapsedRealtime()
                    }
                }
            } else {
                if (videoRecorderEvent != null) {
                    videoRecorderEvent!!.onStopRecording()
                }
                findViewById<LinearLayout>(R.id.lnRecords_stop).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lnFeatures2).visibility = View.VISIBLE
                stopChronometer()
            }
        } catch (e: Exception) {
            isRecordingVideo = false
            Toast.makeText(this@RecorderActivity, "error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Audio counterpart of recordVideoEvent, using onStartRecord/onFinishRecord and the lnFeatures
     * bar; any exception clears isRecording.
     */
    private fun recorderEvent() {
        try {
            if (isRecording) {
                if (onRecorderClickListener != null) {
                    onRecorderClickListener!!.onStartRecord()
                }
                findViewById<LinearLayout>(R.id.lnRecords_stop).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.lnFeatures).visibility = View.GONE
                findViewById<Chronometer>(R.id.chronometer).format = "%s"
                findViewById<Chronometer>(R.id.chronometer).start()
                findViewById<Chronometer>(R.id.chronometer).base = SystemClock.elapsedRealtime()
                findViewById<Chronometer>(R.id.chronometer)
                    .onChronometerTickListener = Chronometer.OnChronometerTickListener { chronometer ->
                    if (SystemClock.elapsedRealtime() - chronometer.base >= 1000000) {
                        chronometer.base = SystemClock.elapsedRealtime()
                    }
                }
            } else {
                if (onRecorderClickListener != null) {
                    onRecorderClickListener!!.onFinishRecord()
                }
                findViewById<LinearLayout>(R.id.lnRecords_stop).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lnFeatures).visibility = View.VISIBLE
                stopChronometer()
            }
        } catch (e: Exception) {
            isRecording = false
            Toast.makeText(this@RecorderActivity, "error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Resetting the base before stopping leaves the display at 00:00 for the next start.
     */
    private fun stopChronometer() {
        findViewById<Chronometer>(R.id.chronometer).base = SystemClock.elapsedRealtime()
        findViewById<Chronometer>(R.id.chronometer).stop()
    }


    /**
     * replace removes the fragment currently in the container; commit schedules the transaction
     * rather than running it at once.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment).commit()
    }


    /**
     * Only one callback is held; a later call overwrites the earlier one.
     */
    fun recorderClickListener(onRecorderClickListener: OnRecorderClickListener) {
        this.onRecorderClickListener = onRecorderClickListener
    }

    fun videoRecorderListener(videoRecorderEvent: VideoRecorderEvent) {
        this.videoRecorderEvent = videoRecorderEvent
    }


    /**
     * Intent and finish flag are stored first because gotoNextScreen may run later from
     * onAdDismissed rather than now.
     */
    fun showAds(intent: Intent?, isFinishActivity: Boolean) {
        finishActivity = isFinishActivity
        mIntent = intent
        // Upgraded users, or a manager with interstitials disabled, navigate immediately.
        if (!BillingClientSetup.isUpgraded(this) && AdsManager.getIsShowInterAds()) {
            AdsManager.showAds(this, this)
        } else {
            gotoNextScreen()
        }
    }

    private fun gotoNextScreen() {
        // Hides the loading overlay shown by onWaitAds.
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.GONE
        if (mIntent != null) {
            startActivity(mIntent)
            // Cleared after use so a later call with no new target finishes the activity instead
            // of reopening the same screen.
            mIntent = null
            if (finishActivity) finish()
        } else
            finish()
    }

    /**
     * Stops an active recording and stays on screen; only when idle does it leave, through showAds
     * with a null intent and finish set, so the activity finishes after any interstitial.
     */
    fun onBack() {
        if (isRecording) {
            if (onRecorderClickListener != null) {
                onRecorderClickListener!!.onFinishRecord()
            }
            stopChronometer()
            findViewById<LinearLayout>(R.id.lnRecords_stop).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnFeatures).visibility = View.VISIBLE
            isRecording = false
        } else if (isRecordingVideo) {
            if (videoRecorderEvent != null) {
                videoRecorderEvent!!.onStopRecording()
            }
            stopChronometer()
            findViewById<LinearLayout>(R.id.lnRecords_stop).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnFeatures2).visibility = View.VISIBLE
            isRecordingVideo = false
        } else {
            showAds(null, true)
        }
    }

    //--------------------------------------------------------------------------
    //ADs
    //--------------------------------------------------------------------------
    override fun onAdDismissed() {
        // Completes the navigation deferred by showAds.
        gotoNextScreen()
    }

    override fun onWaitAds() {
        // Overlay shown while an interstitial loads.
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }
    
    


    //--------------------------------------------------------------------------
    //Override function
    //--------------------------------------------------------------------------

    override fun onBackPressed() {
        // A press during recording only stops it; leaving needs a second press while idle, and
        // that exit shows no ad.
        if (isRecording) {
            if (onRecorderClickListener != null) {
                onRecorderClickListener!!.onFinishRecord()
            }
            stopChronometer()
            findViewById<LinearLayout>(R.id.lnRecords_stop).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnFeatures).visibility = View.VISIBLE
            isRecording = false
        } else if (isRecordingVideo) {
            if (videoRecorderEvent != null) {
                videoRecorderEvent!!.onStopRecording()
            }
            stopChronometer()
            findViewById<LinearLayout>(R.id.lnRecords_stop).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnFeatures2).visibility = View.VISIBLE
            isRecordingVideo = false
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Ends any recording when the screen leaves the foreground and restores the matching feature
     * bar, without navigating.
     */
    override fun onPause() {
        super.onPause()
        if (isRecording) {
            if (onRecorderClickListener != null) {
                onRecorderClickListener!!.onFinishRecord()
            }
            stopChronometer()
            findViewById<LinearLayout>(R.id.lnRecords_stop).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnFeatures).visibility = View.VISIBLE
            isRecording = false
        } else if (isRecordingVideo) {
            if (videoRecorderEvent != null) {
                videoRecorderEvent!!.onStopRecording()
            }
            stopChronometer()
            findViewById<LinearLayout>(R.id.lnRecords_stop).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnFeatures2).visibility = View.VISIBLE
            isRecordingVideo = false
        }
    }

    override fun onDestroy() {
        if (isRecording) {
            // If the audio flag is still set, the record file is removed through
            // Utils.deleteFileRecord.
            Utils.deleteFileRecord(this)
            isRecording = false
        }
        if (isRecordingVideo) {
            isRecordingVideo = false
        }
        super.onDestroy()
    }
}
