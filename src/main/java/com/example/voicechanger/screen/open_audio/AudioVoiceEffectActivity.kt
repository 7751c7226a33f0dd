/*
 * Audio form of the voice-effect screen. It reads the track path from the TRACKS extra, sets the
 * toolbar title and starts playback. It swaps the play and pause icons as playback starts or
 * pauses. It also shows the rl layout, hides the save icon once the view pager is set up, and
 * names the native ad string resource.
 */
package com.example.voicechanger.screen.open_audio

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.example.voicechanger.R

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class AudioVoiceEffectActivity : BaseVoiceEffectActivity() {
    /**
     * Each read also sets mTypeMedia to AUDIO. A missing extra gives the text "null", because
     * toString on a null String? returns that.
     */
    override val filePath: String get() {
        mTypeMedia = "AUDIO"
        return intent.getStringExtra("TRACKS").toString()

    }

    override fun setUI() {
        setToolbar(getString(R.string.txt_voice_efect))
        playAudio()

    }

    override fun setViewDefault() {

    }

    override fun onSetUIViewPager() {
        findViewById<RelativeLayout>(R.id.rl).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivSave).visibility = View.GONE
    }

    @Throws(IOException::class)
    private fun getBytesFromInputStream(inputStream: InputStream): ByteArray {
        // Copies the whole stream into memory in chunks of 8192 bytes. The use block closes the
        // buffered wrapper, and with it the given stream, even when a read fails.
        val byteArrayOutputStream = ByteArrayOutputStream()
        BufferedInputStream(inputStream).use { bis ->
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (bis.read(buffer).also { bytesRead = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead)
            }
        }
        return byteArrayOutputStream.toByteArray()
    }

    override fun setViewWhenPause() {
        gone(findViewById<ImageView>(R.id.ivPauseAudio))
        visible(findViewById<ImageView>(R.id.ivPlayAudio))
    }

    override fun startMedia() {
        gone(findViewById<ImageView>(R.id.ivPlayAudio))
        visible(findViewById<ImageView>(R.id.ivPauseAudio))
    }

    override fun idAdsNative(): Int {
        return R.string.voice_native_effect_audio_id
    }

}
