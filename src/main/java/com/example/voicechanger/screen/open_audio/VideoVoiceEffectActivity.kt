/*
 * Video form of BaseVoiceEffectActivity: it reads the source path from "PATH_VIDEO", shows the
 * video frame and save button, and swaps the play and pause icons when the base class calls back.
 * The UniversalVideoView is paused when the base asks for the paused view and stopped in
 * onDestroy.
 */
package com.example.voicechanger.screen.open_audio

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.example.voicechanger.R
import com.universalvideoview.UniversalVideoView

class VideoVoiceEffectActivity : BaseVoiceEffectActivity() {
    /**
     * Every read also sets mTypeMedia to "VIDEO", so the type is marked as soon as the base class
     * reads the path. toString turns a missing extra into the text "null" rather than a null
     * value.
     */
    override val filePath: String get() {
        mTypeMedia = "VIDEO"
        return intent.getStringExtra("PATH_VIDEO").toString()
    }

    override fun setUI() {
        setVideoView()
        playVideo()
    }

    override fun onSetUIViewPager() {
        // These flags lay the content out behind the status bar, and the status bar gets the
        // transparent colour.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.color_transparent_white)
        findViewById<FrameLayout>(R.id.lnVideo).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivSave).visibility = View.VISIBLE
    }

    override fun setViewWhenPause() {
        // Pauses only while playing, then shows the play icon whether or not anything was paused.
        if (findViewById<UniversalVideoView>(R.id.mVideoView).isPlaying)
            findViewById<UniversalVideoView>(R.id.mVideoView).pause()
        gone(findViewById<ImageView>(R.id.btnPauseVideo))
        visible(findViewById<ImageView>(R.id.btnPlayVideo))
    }

    override fun setViewDefault() {
        gone(findViewById<ImageView>(R.id.btnPauseVideo))
        visible(findViewById<ImageView>(R.id.btnPlayVideo))
    }

    override fun startMedia() {
        // Any exception from the icon lookups is swallowed, so swapping the icons never interrupts
        // starting playback.
        try {
            gone(findViewById<ImageView>(R.id.btnPlayVideo))
            visible(findViewById<ImageView>(R.id.btnPauseVideo))
        } catch (e: Exception) {
        }
    }
    override fun idAdsNative(): Int {
        return R.string.voice_native_effect_video_id
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped only when the view is still found after the base teardown.
        if (findViewById<UniversalVideoView>(R.id.mVideoView) != null) {
            findViewById<UniversalVideoView>(R.id.mVideoView).stopPlayback()
        }
    }
}
