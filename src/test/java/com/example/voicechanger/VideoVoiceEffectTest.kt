/*
 * Robolectric tests for saving a video with a changed voice on the video voice-effect screen.
 * saveWithEffect registers the clip's duration with the shadow retriever, opens the screen with
 * only PATH_VIDEO, and clicks list item 2. It checks that AiSound plays and the pause button is
 * visible, then taps save and returns the result intent, which must carry TYPE "VIDEO". The tests
 * then check the saved path, the decoding of both streams, the changed sound, the renaming on a
 * name clash and the "error" result. Each test runs online, and AiSound is closed after each.
 */
package com.example.voicechanger

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.voicechanger.screen.open_audio.VideoVoiceEffectActivity
import io.microshow.aisound.AiSound
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoVoiceEffectTest : AppHost() {
    private val root get() = Environment.getExternalStorageDirectory()

    @Before
    fun online() = setOnline(true)

    @After
    fun close() {
        AiSound.close()
    }

    /**
     * Two seconds of a 160x120 test pattern at 10 fps plus a 300 Hz sine, encoded as mpeg4 and
     * aac; -shortest ends the output with the shorter input.
     */
    private fun clip(): File = sample("clip.mp4", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=2",
        "-f", "lavfi", "-i", "sine=frequency=300:duration=2", "-c:v", "mpeg4", "-c:a", "aac", "-shortest")

    /** Opens the video screen as a recorded video does (no DURATION: the file's metadata is read), picks Girl and saves. */
    private fun saveWithEffect(video: File): Intent {
        // The value is keyed by the file path and given in milliseconds (2000 = the clip's 2 s),
        // so it has to be added before the screen is created for that path.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        val activity = effectScreen(VideoVoiceEffectActivity::class.java, Intent().putExtra("PATH_VIDEO", video.path))
        activity.findViewById<RecyclerView>(R.id.rvChangeVoice).clickItem(2)
        assertTrue(AiSound.isPlay())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnPauseVideo).visibility)
        activity.findViewById<View>(R.id.ivSave).performClick()
        return savedFileIntent(activity).also { assertEquals("VIDEO", it.getStringExtra("TYPE")) }
    }

    @Test
    fun savedVideoPlaysWithTheChangedVoice() {
        val source = clip()
        val saved = File(saveWithEffect(source).getStringExtra("FILE_PATH")!!)
        // The saved name is "Video_" followed by the source file's name, in
        // Movies/VoiceChanger/VideoConvert.
        assertEquals(File(root, "Movies/VoiceChanger/VideoConvert/Video_clip.mp4"), saved)
        ffmpeg("-i", saved.path, "-map", "0:v:0", "-map", "0:a:0", "-f", "null", "-") // both streams decode
        assertTrue(soundDiffers(source, saved))
        // No m4a file for this clip may be left in Music/VoiceChanger/Studio after the save.
        assertFalse(File(root, "Music/VoiceChanger/Studio/VideoVoiceChanger_clip.mp4.m4a").exists())
    }

    @Test
    fun videoSavesTakeTheVideoBranch() {
        val source = clip()
        // Creating Video_clip.mp4 first makes the usual name taken, so the save must choose
        // another name.
        File(root, "Movies/VoiceChanger/VideoConvert").mkdirs()
        File(root, "Movies/VoiceChanger/VideoConvert/Video_clip.mp4").writeText("taken")
        val renamed = saveWithEffect(source).getStringExtra("FILE_PATH")!!
        // The taken name falls back to Video_ followed by digits; the path is the assertion
        // message, so a failure shows which name was chosen.
        assertTrue(renamed, File(renamed).name.matches(Regex("Video_\\d+\\.mp4")))

        // a "video" without a picture: the merge fails and onCombineFailed opens the result as written
        val noPicture = sample("voice.wav", "-f", "lavfi", "-i", "sine=frequency=300:duration=2")
        assertEquals("error", saveWithEffect(noPicture).getStringExtra("FILE_PATH"))
    }
}
