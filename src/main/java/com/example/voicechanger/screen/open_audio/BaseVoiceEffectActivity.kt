/*
 * Runs the shared screen for applying a voice effect to one audio or video file: subclasses supply
 * the file path, layout hooks and ad id, while this class drives AiSound playback, an optional
 * looping ambient track and the save pipeline. onCreate builds the views and listeners,
 * initialises AiSound, and only then reads the file and its duration. Playing starts AiSound plus
 * a background thread that copies its position into a seek bar every 50 ms while isPlaying holds;
 * pause() clears that flag and interrupts the threads. Saving writes the effect file
 * asynchronously, then onFinish merges in ambient or video data and opens SavedFileActivity
 * through the pending mIntent, which cancelling clears.
 */
package com.example.voicechanger.screen.open_audio

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import com.example.voicechanger.R
import com.example.voicechanger.adapter.VoiceEffectViewPager2Adapter
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.AdsRewardListener
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.TemplateView
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.call_back.HandleDialogWatchListener
import com.example.voicechanger.call_back.OnCombineListener
import com.example.voicechanger.call_back.OnDeleteClickListener
import com.example.voicechanger.screen.BuyPremiumActivity
import com.example.voicechanger.screen.main.BaseActivity
import com.example.voicechanger.util.Constant
import com.example.voicechanger.util.CustomDialog
import com.example.voicechanger.util.GetFileConvert
import com.example.voicechanger.util.SaveFile
import com.example.voicechanger.util.SettingFile
import com.example.voicechanger.util.SharePref
import com.example.voicechanger.util.VideoExtractor
import com.example.voicechanger.util.customDialog
import com.example.voicechanger.util.mySharePreferences
import com.example.voicechanger.util.setUpViewPager2
import com.example.voicechanger.util.strFormatDuration
import com.universalvideoview.UniversalVideoView

import io.microshow.aisound.AiSound

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.activity_voice_effect.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Implements the callback interfaces it hands to AiSound, the merge helper, dialogs, reward ads
 * and the video view, so each of them reports back into this one object.
 */
abstract class BaseVoiceEffectActivity : BaseActivity(), OnDeleteClickListener,
    AiSound.IAiSoundListener,
    OnCombineListener, HandleDialogWatchListener, AdsRewardListener,
    UniversalVideoView.VideoViewCallback, AiSound.AudioListener {

    /**
     * Source file built from filePath; its name seeds every output file name.
     */
    private var mFile: File? = null
    /**
     * Output of the current save; onDelete deletes it and finishSaveAudio opens it when no ambient
     * track is merged.
     */
    private var mFileTo: File? = null
    private var mSharePref: SharePref? = null
    /**
     * AiSound input path; saveEffect declares a local of the same name, so there it must be read
     * as this.path.
     */
    private var path: String? = null
    private var threadSave: Thread? = null
    private var threadWaveView: Thread? = null
    private var threadVideoView: Thread? = null
    private var threadAmbient: Thread? = null
    /**
     * Media length; percent seek bars convert to positions by scaling against it.
     */
    var duration = 0L
    /**
     * Last position read from AiSound, used as the restart point by playAudio and playAISound and
     * reset to 0 when playback completes.
     */
    var currentPos = 0
    /**
     * Selected effect constant; anything but NORMAL makes back ask before leaving.
     */
    var mType = 0
    private var downloadID: Long = 0
    @Volatile
    private var ambientMediaPlayer: MediaPlayer? = null
    lateinit var dialogWatchVideo: Dialog
    /**
     * Pending navigation to SavedFileActivity; save callbacks open the result only while it is
     * non-null, and cancelling or handleSaving sets it to null.
     */
    var mIntent: Intent? = null
    private var saveFile: SaveFile? = null
    /**
     * Set when a reward is earned and consumed on dismissal to run one save.
     */
    var isShowAdsRewardSuccess = false
    /**
     * Ambient track URL now loaded; non-null makes finishSaveAudio merge it into the saved audio,
     * null when none is chosen or loading failed.
     */
    private var url: String? = null
    /**
     * True from the start of a save until handleSaving, so back asks before cancelling.
     */
    private var isDownloading: Boolean? = false

    /**
     * Ambient tracks are fetched by number: type 3 gives this prefix plus "3.mp3".
     */
    private var BASE_URL = Constants.BASE_URL_HOST + "voicechanger/ambient_sound/ambient_"

    // One choice at a time: each launch releases the player the one before it left.
    private val mediaPlayerAmbientScope =
        CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    /**
     * "VIDEO" selects the video seek bar, polling thread and video save path; any other value is
     * treated as audio.
     */
    var mTypeMedia = "AUDIO"

    private var pathDownloadAmbient = ""

    private var fileDownloadAmbient = File(Environment.DIRECTORY_MUSIC, "ambient_sound.mp3")

    /**
     * The order matters: initControl initialises AiSound before initAudioFile calls setUI, so the
     * subclass sees ready views, pager and engine. An IOException while reading the file ends the
     * screen with a toast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_voice_effect)
        dialogWatchVideo = customDialog.dialogWatchToMoreEffect(this, this)
        loadNative()
        setViewPager()
        handleEvent()
        initControl()

        try {
            initAudioFile()
        } catch (e: IOException) {
            Toast.makeText(
                this,
                R.string.txt_track_can_not_play,
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    abstract fun idAdsNative(): Int

    /**
     * Hidden for upgraded users or when native ads are switched off; otherwise the install button
     * background follows a flag and the ad loads with the subclass's id.
     */
    private fun loadNative() {
        val adsNative = findViewById<TemplateView>(R.id.myTemplate)
        if (BillingClientSetup.isUpgraded(this) || !AdsManager.getIsShowNativeAds()) {
            gone(adsNative)
            return
        }
        val backgroundButton =
            if (Constants.SHOW_BUTTON_GRADIENT_IN_EFFECT_ACTIVITY) R.drawable.bg_gradient_button else R.drawable.bg_btn_subscribe
        adsNative.setBgButtonInstall(backgroundButton)
        Utils.loadNativeAds(this, adsNative, idAdsNative())
    }

    /**
     * Builds two tabs, change voice and ambient sound; the subclass hook onSetUIViewPager runs
     * first.
     */
    private fun setViewPager() {
        onSetUIViewPager()
        val adapter =
            VoiceEffectViewPager2Adapter(supportFragmentManager, lifecycle)
        val titleChangeVoice = getString(R.string.txt_change_voice)
        val titleAmbientSound = getString(R.string.txt_ambient_sound)
        setUpViewPager2(
            titleChangeVoice,
            titleAmbientSound,
            true,
            adapter,
            viewPager_voice,
            tabLayout,
            null,
            false
        )
    }

    abstract fun onSetUIViewPager()

    private fun initAudioFile() {
        path = filePath
        mFile = File(path!!)
        // A missing extra gives -1, so the length is measured from the file; a measured 0 shows
        // the play-failed dialog instead of setUI.
        duration = intent.getLongExtra("DURATION", -1L)
        if (duration <= -1L) {
            duration = Utils.getMediaDurationLong(path!!)
        }
        if (duration > 0) {
            setUI()
        } else {
            CustomDialog().dialogPlayFailed(this)
        }
    }

    abstract val filePath: String

    abstract fun setUI()

    /**
     * Starts AiSound from currentPos with the current effect, then a thread that keeps the audio
     * wave bar in step.
     */
    fun playAudio() {
        AiSound.playSoundAsync(path, mType, currentPos, this)
        runWhenPlaying()
    }

    /**
     * Same start as playAudio, but the polling thread drives the video seek bar.
     */
    fun playVideo() {
        AiSound.playSoundAsync(path, mType, currentPos, this)
        runWhenVideoPlaying()
    }


    abstract fun startMedia()

    abstract fun setViewDefault()

    abstract fun setViewWhenPause()

    /**
     * Switches to the video layout. The video plays muted (onStart sets its volume to 0) while
     * AiSound supplies the sound; on completion both restart from 0, so the clip loops.
     */
    fun setVideoView() {
        sbVideo.max = 100
        visible(mVideoView)
        gone(rl)
        ivBack!!.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        mVideoView!!.setVideoPath(path)
        mVideoView!!.start()
        isPlaying = true
        runWhenVideoPlaying()
        mVideoView!!.setOnCompletionListener {
            currentPos = 0
            playAISound(isPlayNew = false, videoEffect = true)
        }
        mVideoView!!.setVideoViewCallback(this)
    }

    /**
     * Mutes the video's own player on every start so only AiSound's processed audio is heard.
     */
    override fun onStart(p0: MediaPlayer?) {
        p0?.setVolume(0F, 0F)
        visible(btnPauseVideo)
        gone(btnPlayVideo)
    }

    override fun onBufferingStart(p0: MediaPlayer?) {
    }

    override fun onBufferingEnd(p0: MediaPlayer?) {
    }

    /**
     * Video view callback, separate from the activity's onPause(); it only swaps the play and
     * pause buttons.
     */
    override fun onPause(p0: MediaPlayer?) {
        gone(btnPauseVideo)
        visible(btnPlayVideo)
    }

    override fun onScaleChange(p0: Boolean) {

    }

    override fun onCancel() {

    }

    private fun handleEvent() {
        wave.max = 100
        visible(iv_premium)
        ivBack.setOnClickListener { onBackPressed() }
        iv_premium.setOnClickListener {
            mIntent = null
            mIntent = Intent(this, BuyPremiumActivity::class.java)
            startActivity(mIntent)
        }
        wave.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, b: Boolean) {
                // Only user drags seek; the polling thread also sets progress, and those updates
                // must not feed back into setPosition.
                if (b) {
                    seekToAudioAiSound(progress.toFloat())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        ivPlayAudio.setOnClickListener {
            // At 99% or more, true sends playAISound through setEffectVoice to play anew; below
            // that it would not, but start's default is also true, so both paths pass true here.
            start(wave.progress >= 99)
        }
        ivPauseAudio.setOnClickListener { pause() }
        btnSave.setOnClickListener {
            // Pausing first stops the polling threads and the ambient track before the save takes
            // over.
            pause()
            saveEffect(false)
            Constants.mListAllAudio.clear()
        }

        sbVideo.max = 100
        video_back!!.setOnClickListener { onBackPressed() }
        ivSave!!.setOnClickListener {
            pause()
            saveEffect(false)
            Constants.mListAllVideo.clear()
        }

        btnPauseVideo!!.setOnClickListener { pause() }
        // Restarts the video view and its bar thread before start() resumes AiSound and the
        // ambient track.
        btnPlayVideo!!.setOnClickListener {
            mVideoView.start()
            isPlaying = true
            runWhenVideoPlaying()
            start(sbVideo.progress >= 99)
        }
        // Mute and unmute change only AiSound's volume; the video's own player stays at 0 from
        // onStart.
        btnMuteVolume!!.setOnClickListener {
            setVolume(1F)
            btnVolume!!.visibility = View.VISIBLE
            btnMuteVolume!!.visibility = View.GONE
        }
        btnVolume!!.setOnClickListener {
            setVolume(0F)
            btnVolume!!.visibility = View.GONE
            btnMuteVolume!!.visibility = View.VISIBLE
        }
        sbVideo!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Holds the video still while the thumb is dragged.
                mVideoView.pause()
            }

            // Both players seek to the released percent, by slightly different maths. With
            // duration 8050 and progress 50, the video gets 50 * (8050 / 100) = 50 * 80 = 4000,
            // while AiSound gets 50 / 100 * 8050 = 4025.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekToAudioAiSound(seekBar.progress.toFloat())
                mVideoView.seekTo(seekBar.progress * (duration / 100).toInt())
                mVideoView.start()
                isPlaying = true
                currentPos = seekBar.progress * (duration / 100).toInt()
                runWhenVideoPlaying()
            }
        })
        btnMuteVolumeAudio!!.setOnClickListener {
            setVolume(1F)
            btnVolumeAudio!!.visibility = View.VISIBLE
            btnMuteVolumeAudio!!.visibility = View.GONE
        }
        btnVolumeAudio!!.setOnClickListener {
            setVolume(0F)
            btnVolumeAudio!!.visibility = View.GONE
            btnMuteVolumeAudio!!.visibility = View.VISIBLE
        }
    }

    /**
     * Loop condition of the polling threads; start paths set it true and pause() sets it false.
     */
    private var isPlaying = true

    /**
     * Percent to position: progress 25 with duration 8000 gives 2000.
     */
    fun seekToAudioAiSound(progress: Float) {
        AiSound.setPosition((progress / 100 * duration).toInt())
    }

    /**
     * Restarts the polling thread that matches mTypeMedia.
     */
    private fun runSeekbarControl() {
        if (mTypeMedia == "VIDEO") runWhenVideoPlaying() else runWhenPlaying()
    }

    /**
     * Each call starts a new thread and overwrites threadWaveView. The loop ends when isPlaying
     * turns false or an interrupt makes sleep throw out of it; view updates go through
     * runOnUiThread.
     */
    private fun runWhenPlaying() {
        threadWaveView = object : Thread() {
            override fun run() {
                Looper.prepare()
                try {
                    while (isPlaying) {
                        if (duration >= 0) {
                            runOnUiThread {
                                try {
                                    currentPos = AiSound.getCurrentPosition()
                                    // With currentPos 5000 and duration 10000 this is 500000 /
                                    // 10001 = 49; the +1 keeps a duration of 0 from dividing by
                                    // zero.
                                    wave.progress = (currentPos * 100 / (duration + 1).toInt())
                                    tvDuration.text =
                                        (strFormatDuration(wave.progress * duration / 100) +
                                                " | " + strFormatDuration(duration))
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        sleep(50)
                    }
                } catch (e: IllegalStateException) {
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (ignored: Exception) {
                }
            }
        }
        threadWaveView?.start()
    }

    /**
     * Twin of runWhenPlaying for the video seek bar and its duration label.
     */
    private fun runWhenVideoPlaying() {
        threadVideoView = object : Thread() {
            override fun run() {
                Looper.prepare()
                try {
                    while (isPlaying) {
                        if (duration >= 0) {
                            runOnUiThread {
                                try {
                                    currentPos = AiSound.getCurrentPosition()
                                    sbVideo!!.progress = (currentPos * 100 / (duration + 1).toInt())
                                    tvDurationVd.text =
                                        (strFormatDuration(sbVideo!!.progress * duration / 100) + " | " + strFormatDuration(
                                            duration
                                        ))
                                } catch (e: IllegalStateException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        sleep(50)
                    }
                } catch (e: IllegalStateException) {
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (ignored: Exception) {
                }
            }
        }
        threadVideoView?.start()
    }

    /**
     * AiSound must be initialised here before any play or save call; the effect starts as NORMAL.
     */
    private fun initControl() {
        AiSound.init(this)
        mSharePref = SharePref(this)
        saveFile = SaveFile(this)
        mType = Constant.NORMAL
    }

    /**
     * Used on destroy; a player in a state that rejects stop is still released past the caught
     * exception.
     */
    private fun stopAllMedia() {
        try {
            ambientMediaPlayer?.stop()
            ambientMediaPlayer?.release()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * The polling threads exit on interrupt, but the save thread catches it inside its loop and
     * only cuts one sleep short.
     */
    private fun interruptAllThread() {
        threadSave?.interrupt()
        threadAmbient?.interrupt()
        threadWaveView?.interrupt()
        threadVideoView?.interrupt()
    }

    /**
     * Resets the effect views and deletes saveFile's file, pauses, records the new type with an
     * analytics event for all but NORMAL, then restarts so the new effect applies from currentPos.
     * A type not listed leaves mType unchanged.
     */
    fun setVoiceEffect(type: Int) {
        setDefault()
        pause()
        when (type) {
            Constant.NORMAL -> {
                mType = Constant.NORMAL
            }
            Constant.ZOMBIE -> {
                mType = Constant.ZOMBIE
                Utils.setTrackEvent(this, "event_voice_effect_zombie", "event_voice_effect_zombie")
            }
            Constant.GIRL -> {
                mType = Constant.GIRL
                Utils.setTrackEvent(this, "event_voice_effect_girl", "event_voice_effect_girl")
            }

            Constant.WOMAN -> {
                mType = Constant.WOMAN
                Utils.setTrackEvent(this, "event_voice_effect_woman", "event_voice_effect_woman")
            }

            Constant.BOY -> {
                mType = Constant.BOY
                Utils.setTrackEvent(this, "event_voice_effect_boy", "event_voice_effect_boy")
            }
            Constant.MAN -> {
                mType = Constant.MAN
                Utils.setTrackEvent(this, "event_voice_effect_man", "event_voice_effect_man")
            }
            Constant.BABY -> {
                mType = Constant.BABY
                Utils.setTrackEvent(this, "event_voice_effect_baby", "event_voice_effect_baby")
            }
            Constant.FAN -> {
                mType = Constant.FAN
                Utils.setTrackEvent(this, "event_voice_effect_fan", "event_voice_effect_fan")
            }
            Constant.KARAOKE -> {
                mType = Constant.KARAOKE
                Utils.setTrackEvent(this, "event_voice_effect_karaoke", "event_voice_effect_karaoke")
            }
            Constant.BASS_BOOSTER -> {
                mType = Constant.BASS_BOOSTER
                Utils.setTrackEvent(
                    this,
                    "event_voice_effect_bass_booster",
                    "event_voice_effect_bass_booster"
                )
            }
            Constant.TELEPHONE -> {
                mType = Constant.TELEPHONE
                Utils.setTrackEvent(this, "event_voice_effect_telephone", "event_voice_effect_telephone")
            }
            Constant.ROBOT -> {
                mType = Constant.ROBOT
                Utils.setTrackEvent(this, "event_voice_effect_robot", "event_voice_effect_robot")
            }

            Constant.UNDER_WATER -> {
                mType = Constant.UNDER_WATER
                Utils.setTrackEvent(this, "event_voice_effect_under_water", "event_voice_effect_under_water")
            }
            Constant.ALIEN -> {
                mType = Constant.ALIEN
                Utils.setTrackEvent(this, "event_voice_effect_alient", "event_voice_effect_alient")
            }

            Constant.DEVIL -> {
                mType = Constant.DEVIL
                Utils.setTrackEvent(this, "event_voice_effect_devil", "event_voice_effect_devil")
            }
            Constant.BEE -> {
                mType = Constant.BEE
                Utils.setTrackEvent(this, "event_voice_effect_bee", "event_voice_effect_bee")
            }

            Constant.ECHO -> {
                mType = Constant.ECHO
                Utils.setTrackEvent(this, "event_voice_effect_echo", "event_voice_effect_echo")
            }

            Constant.CAVE -> {
                mType = Constant.CAVE
                Utils.setTrackEvent(this, "event_voice_effect_cave", "event_voice_effect_cave")
                Log.d("=====>333333333", "setVoiceEffect: cave")
            }
            Constant.GHOST -> {
                mType = Constant.GHOST
                Utils.setTrackEvent(this, "event_voice_effect_ghost", "event_voice_effect_ghost")
            }

            Constant.DARK -> {
                mType = Constant.DARK
                Utils.setTrackEvent(this, "event_voice_effect_dark", "event_voice_effect_dark")
            }

            Constant.CHIPMUNK -> {
                mType = Constant.CHIPMUNK
                Utils.setTrackEvent(this, "event_voice_effect_chipmunk", "event_voice_effect_chipmunk")
            }

            Constant.LION -> {
                mType = Constant.LION
                Utils.setTrackEvent(this, "event_voice_effect_lion", "event_voice_effect_lion")
            }
            Constant.OLD_RADIO -> {
                mType = Constant.OLD_RADIO
                Utils.setTrackEvent(this, "event_voice_effect_old_radio", "event_voice_effect_old_radio")
            }
        }
        mVideoView.start()
        isPlaying = true
        start()
    }


    fun playAmbientSound(type: Int) {

        // Runs on the single-worker scope, so a quick second choice waits until the first has
        // finished loading.
        mediaPlayerAmbientScope.launch {

            // The previous track is stopped and released before any new one, including when the
            // choice is 0.
            if (ambientMediaPlayer != null) {
                try {
                    ambientMediaPlayer!!.stop()
                    ambientMediaPlayer!!.release()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
                ambientMediaPlayer = null
            }

            // Type 0 means no ambient sound, and clearing url keeps the next save from merging
            // one.
            if (type == 0) {
                url = null
                return@launch
            }

            url = BASE_URL + type + ".mp3"

            // prepare() blocks while the remote track loads, which is why this runs off the main
            // thread.
            ambientMediaPlayer = MediaPlayer()
            ambientMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)

            try {
                ambientMediaPlayer!!.setDataSource(url)
                ambientMediaPlayer!!.isLooping = true
                ambientMediaPlayer!!.prepare()
                ambientMediaPlayer!!.start()
                val audioManager =
                    this@BaseVoiceEffectActivity.getSystemService(AUDIO_SERVICE) as AudioManager
                // The ambient volume falls as the music stream volume rises: stream volume 15
                // gives ln 25 / ln 40, about 0.87, and 0 gives 1.0.
                var volumeLevel =
                    (Math.log((40 - audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)).toDouble()) / Math.log(
                        40.0
                    )).toFloat()
                ambientMediaPlayer!!.setVolume(volumeLevel, volumeLevel)

                // When the voice isn't playing, the track waits paused until the next start().
                if (!AiSound.isPlay()) {
                    ambientMediaPlayer!!.pause()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // A track that failed to load is released and dropped, so no save merges it.
                ambientMediaPlayer?.release()
                ambientMediaPlayer = null
                url = null
            }

        }

    }


    /**
     * Entry for both the save buttons (false) and a finished reward (true); true skips only the
     * free-save check.
     */
    private fun saveEffect(isShowAdsReward: Boolean) {
        if (!Utils.isOnline()) {
            Toast.makeText(this, getString(R.string.txt_network_error), Toast.LENGTH_SHORT).show()
            return
        }
        var freeTimeSaveVoiceEffect = mySharePreferences.freeTimeSaveVoiceEffect
        // With a stored count of 1 the save proceeds and the count drops to 0, so the next save
        // shows the watch-video dialog.
        if (freeTimeSaveVoiceEffect <= 0 && !isShowAdsReward) {
            dialogWatchVideo.show()
            return
        }
        if (!BillingClientSetup.isUpgraded(this))
            mySharePreferences.freeTimeSaveVoiceEffect = freeTimeSaveVoiceEffect - 1

        // Playback is stopped so the saved render doesn't compete with it.
        AiSound.stopSound()
        mVideoView?.pause()
        // Path save file
        var path = GetFileConvert(this).folderStudio
        var prefixFileName = "VoiceChanger_"
        var extension = ""
        if (mTypeMedia == "VIDEO") {
            prefixFileName = "VideoVoiceChanger_"
            extension = ".m4a"
        }


        // For video, source clip.mp4 gives VideoVoiceChanger_clip.mp4.m4a; for audio the name has
        // no added extension.
        mFileTo = File(path, prefixFileName + mFile?.name + extension)

        // A name collision inserts the current time before the extension.
        if (mFileTo!!.exists()) {
            mFileTo = File(
                path,
                prefixFileName + mFile?.name + System.currentTimeMillis() + extension
            )
        }

        // The result arrives through onFinish or onError.
        AiSound.saveSoundAsync(this.path, mFileTo!!.path, mType, this)
        isDownloading = true
        visible(layout_loading_saving)
        pb_saving!!.max = 100
        // Floors the save bar's length at 9000 so the simulated bar below takes several steps.
        // The shared duration is left as is for later seek and progress math.
        val saveDuration = if (duration < 9000) 9000L else duration
        threadSave = object : Thread() {
            override fun run() {
                var jump = 0
                Looper.prepare()
                // Save progress is timed, not read from AiSound: 1000 per step every 500 ms. With
                // saveDuration 9000 that is 9 steps, about 4.5 s, showing 11, 22, … 100.
                // Completion is reported separately through onFinish.
                while (jump < saveDuration) {
                    try {
                        jump += 1000
                        var progress = jump * 100 / saveDuration.toInt()
                        // Caps at 100 because the last step can overshoot saveDuration.
                        if (progress >= 100) {
                            progress = 100
                        }
                        pb_saving!!.progress = progress
                        val finalProgress = progress
                        runOnUiThread {
                            if (finalProgress >= 100) {
                                tvProgress_saving!!.setText(R.string.txt_wating_dot)
                            } else {
                                tvProgress_saving!!.text = "$finalProgress%"
                            }
                        }
                        sleep(500)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        threadSave!!.start()
        // mIntent is set last; callbacks navigate only if it is still set when they arrive.
        mIntent = null
        mIntent = Intent(this, SavedFileActivity::class.java)
    }

    /**
     * Subclass UI first, then AiSound, then the ambient track resumes; a released or unprepared
     * ambient player is caught and skipped.
     */
    fun start(playEffect: Boolean = true, playVideoEffect: Boolean = false) {
        startMedia()
        playAISound(playEffect, playVideoEffect)
        try {
            ambientMediaPlayer?.start()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Always sets isPlaying, and for video syncs the video view to currentPos first. isPlayNew
     * false resumes where AiSound was; true starts the current effect from currentPos.
     */
    private fun playAISound(isPlayNew: Boolean = true, videoEffect: Boolean) {
        isPlaying = true
        if (videoEffect) {
            mVideoView.seekTo(currentPos)
            mVideoView.start()
        }
        if (!isPlayNew) {
            AiSound.setPosition(currentPos)
            AiSound.resumeSound()
            runSeekbarControl()
        } else {
            AiSound.setEffectVoice(mType, currentPos, this)
            runSeekbarControl()
        }
    }

    fun setPitchSound(progress: Int) {
        AiSound.setPitchSoundAsync(progress)
    }

    fun setSpeed(progress: Int) {
        AiSound.setSpeedAsync(progress)
    }

    fun setBass(progress: Int) {
        AiSound.setBassAsync(progress)
    }

    fun setEchoDelay(progress: Int) {
        AiSound.setEchoDelayAsync(progress)
    }

    fun setEchoFeedBack(progress: Int) {
        AiSound.setEchoFeedBackAsync(progress)
    }

    /**
     * Deletes saveFile's file and restores the subclass's default views.
     */
    private fun setDefault() {
        saveFile!!.deleteFile()
        setViewDefault()
    }

    fun setVolume(volume: Float) {
        AiSound.setVolume(volume)
    }

    /**
     * AiSound may call this off the main thread; resetting currentPos makes the next start begin
     * at 0.
     */
    override fun audioPlayComplete() {
        runOnUiThread {
            currentPos = 0
            pause()
        }
    }

    /**
     * Dispatches on mTypeMedia; both branches expect a non-null output path.
     */
    override fun onFinish(inputSoundPath: String?, outputSoundPath: String?, typeSave: Int) {

        runOnUiThread {
            if (mTypeMedia == "VIDEO") {
                finishSaveVideo(outputSoundPath!!)
            } else {
                finishSaveAudio(outputSoundPath!!)
            }
        }

    }

    /**
     * With an ambient track, the effect audio and the track's URL are merged into a new
     * AudioChange_ file; otherwise the effect file is the result.
     */
    private fun finishSaveAudio(outputSoundPath: String) {

        if (url != null) {
            pathDownloadAmbient = outputSoundPath

            var path = GetFileConvert(this).folderStudio
            val inputVideo = File(path, "AudioChange_" + mFile?.name)
            // A collision uses the current time plus the source file's extension.
            val outputAudio = if (inputVideo.exists()) {
                File(path, "AudioChange_" + System.currentTimeMillis() + "." + mFile!!.extension)
            } else {
                inputVideo
            }
            var videoExtractor = VideoExtractor()
            // Completion comes back through onCombineSuccess or onCombineFailed on this activity.
            videoExtractor.mergeAudio(
                this@BaseVoiceEffectActivity,
                outputAudio.path,
                outputSoundPath,
                url,
                this@BaseVoiceEffectActivity
            )

        } else {
            // No merge needed: finish the bar and open mFileTo, or just hide the loading view if
            // the save was cancelled.
            pb_saving.progress = 100
            tvProgress_saving.text = "100%"
            if (mIntent != null) {
                mIntent!!.putExtra("FILE_PATH", mFileTo!!.path)
                mIntent!!.putExtra("TYPE", "AUDIO")
                startActivity(mIntent)
                finish()
            } else {
                handleSaving()
            }
        }
    }

    /**
     * Merges the original video's media with the new audio into a Video_ file, using a timestamped
     * .mp4 name when that name exists.
     */
    private fun finishSaveVideo(outputSoundPath: String) {
        val path = GetFileConvert(this).folderVideoConvert
        val fileConvert = File(path, "Video_" + mFile?.name)
        val outputFile = if (fileConvert.exists()) {
            File(path, "Video_" + System.currentTimeMillis() + ".mp4")
        } else {
            fileConvert
        }
        val videoExtractor = VideoExtractor()
        videoExtractor.mergeMediaAndAudioData(
            this@BaseVoiceEffectActivity,
            outputFile.path,
            mFile!!.path,
            outputSoundPath,
            this@BaseVoiceEffectActivity
        )
    }

    /**
     * A failed save only hides the loading view and drops the pending navigation.
     */
    override fun onError(msg: String?) {
        runOnUiThread {
            handleSaving()
        }
    }

    /**
     * Called when the user confirms cancelling a save: hides the loading view, deletes the output
     * file and clears mIntent so later callbacks don't navigate.
     */
    override fun onDelete() {
        handleSaving()
        SettingFile(this).deleteByPath(mFileTo!!.path)
        mIntent = null
    }

    /**
     * The intermediate effect file is deleted once merged, then the merged file opens if the save
     * wasn't cancelled.
     */
    override fun onCombineSuccess(path: String, pathInputAudio: String) {
        runOnUiThread {
            pb_saving!!.progress = 100
            tvProgress_saving!!.text = getString(R.string.txt_wating_dot)
            SettingFile(this).deleteByPath(pathInputAudio)
            if (mIntent != null) {
                mIntent!!.putExtra("FILE_PATH", path)
                mIntent!!.putExtra("TYPE", mTypeMedia)
                startActivity(mIntent)
                finish()
            } else {
                handleSaving()
            }
        }
    }

    private fun handleSaving() {
        isDownloading = false
        gone(layout_loading_saving)
        mIntent = null
    }

    /**
     * Even a failed merge opens pathOut when the save is still pending.
     */
    override fun onCombineFailed(pathOut: String) {
        runOnUiThread {
            if (mIntent != null) {
                mIntent!!.putExtra("FILE_PATH", pathOut)
                mIntent!!.putExtra("TYPE", mTypeMedia)
                startActivity(mIntent)
                finish()
            } else {
                handleSaving()
            }
        }
    }

    /**
     * A running save asks before cancelling, an unsaved effect asks before leaving, and only
     * NORMAL with no save goes straight back.
     */
    override fun onBackPressed() {
        if (isDownloading!!) {
            CustomDialog().dialogConfirm(
                this,
                getString(R.string.txt_are_you_sure_cancel_now),
                getString(R.string.txt_stop_now),
                this
            )
            return
        }
        if (mType != Constant.NORMAL) {
            CustomDialog().dialogAskWhenNotSave(this)
            AiSound.pauseSound()
            pause()
            return
        }
        super.onBackPressed()
    }

    /**
     * Shared stop path: subclass pause views, AiSound and ambient paused, all threads interrupted,
     * isPlaying cleared.
     */
    private fun pause() {
        setViewWhenPause()
        if (AiSound.isPlay()) {
            AiSound.pauseSound()
        }
        if (ambientMediaPlayer != null) {
            try {
                if (ambientMediaPlayer!!.isPlaying) {
                    ambientMediaPlayer!!.pause()
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        interruptAllThread()
        isPlaying = false
    }

    // ads reward
    private fun showRewardsAds() {
        // Upgraded users never see the reward ad, and it shows only when reward ads are switched
        // on.
        if (!BillingClientSetup.isUpgraded(this)) {
            if (AdsManager.getIsShowRewardAds())
                AdsManager.showAdsReward(this, this)
        }
    }

    override fun onClickWatchVideo() {
        showRewardsAds()
    }

    /**
     * The save runs only if a reward was earned before the ad closed, and the flag is cleared so
     * it runs once.
     */
    override fun onRewardDismissed() {
        gone(layoutLoadingAds)
        if (isShowAdsRewardSuccess) {
            saveEffect(true)
            isShowAdsRewardSuccess = false
        }

    }

    /**
     * If the loading view is still shown after 6 s, the ad is treated as failed: a reload is
     * requested and a toast shown. Earlier dismissal hides the view, so the check then does
     * nothing.
     */
    override fun onWaitReward() {
        pause()
        visible(layoutLoadingAds)
        Handler(Looper.getMainLooper()).postDelayed({
            var layoutLoadingAds = findViewById<RelativeLayout>(R.id.layoutLoadingAds)
            if (layoutLoadingAds.visibility == View.VISIBLE) {
                AdsManager.loadRewardAds(this@BaseVoiceEffectActivity)
                layoutLoadingAds.visibility = View.GONE
                Toast.makeText(this@BaseVoiceEffectActivity, "Ads load fail, try again!", Toast.LENGTH_SHORT).show()
            }
        }, 6000)
    }

    override fun onUserEarnedReward() {
        isShowAdsRewardSuccess = true
        // saveEffect(true) from onRewardDismissed then lowers this count by one more for users who
        // aren't upgraded.
        mySharePreferences.freeTimeSaveVoiceEffect = Constants.FREE_TIME_USE_VOICE_EFFECT - 1
    }

    /**
     * Leaving the screen pauses all playback and stops the polling threads.
     */
    override fun onPause() {
        super.onPause()
        AiSound.pauseSound()
        pause()
    }

    /**
     * AiSound is stopped and closed, ambient choices not yet run are cancelled, and the ambient
     * player released, before the activity goes.
     */
    override fun onDestroy() {
        if (AiSound.isPlay()) AiSound.stopSound()
        AiSound.close()
        mediaPlayerAmbientScope.cancel()
        stopAllMedia()
        interruptAllThread()
        super.onDestroy()
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //check if the broadcast message is for our enqueued download
            val referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (referenceId == downloadID) {
                var path = GetFileConvert(this@BaseVoiceEffectActivity).folderStudio
                var inputVideo = File(path, "AudioChange_" + mFile?.name)
                val outputAudio = if (inputVideo.exists()) {
                    File(path, "AudioChange_" + System.currentTimeMillis() + ".mp4")
                } else {
                    inputVideo
                }
                var videoExtractor = VideoExtractor()
                videoExtractor.mergeAudio(
                    this@BaseVoiceEffectActivity,
                    outputAudio.path,
                    mFile!!.path,
                    mFile!!.path,
                    this@BaseVoiceEffectActivity
                )
            }
        }
    }
}
