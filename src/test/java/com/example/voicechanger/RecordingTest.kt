/*
 * Drives the recording screens end to end under Robolectric, then checks the files left in the
 * records folder, the shadow MediaRecorder's settings and the next activity started. Each test
 * first calls grant, then opens the recorder or settings screen and taps real view ids. record
 * taps record, lets the given seconds pass through idle, taps stop and hands back the recorder's
 * shadow. A stop leads to a naming dialog, which saveAs answers. Only idle moves time forward, so
 * each result depends on the seconds a test passes to it.
 */
package com.example.voicechanger

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.example.voicechanger.screen.open_audio.*
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.screen.recording.*
import com.example.voicechanger.screen.setting.RecordingSettingsActivity
import com.example.voicechanger.util.*
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordingTest : AppHost() {
    /**
     * These are getters, not stored values, so each access reads the application and folder of the
     * test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val records get() = GetFileConvert(app).folderRecordAndText

    /** Lets the ad service answer a pending request, so AdsManager is not left loading for the next test. */
    @After
    fun answerPendingAds() = idle()

    /**
     * Sets the microphone feature and grants RECORD_AUDIO and the app's storage permissions; extra
     * adds more, such as CAMERA for video.
     */
    private fun grant(vararg extra: String) {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, *PermissionManager.getStoragePermissions(), *extra)
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * A RecyclerView has no children until it is measured and laid out, so it gets a 1080 by 1920
     * frame first. n then counts only laid-out rows, so it equals the adapter position only while
     * every row fits.
     */
    private fun row(a: Activity, list: Int, n: Int) =
        a.findViewById<RecyclerView>(list).also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }.getChildAt(n)

    private fun recorder() = Robolectric.buildActivity(RecorderActivity::class.java).setup().also { idle() }.get()

    /** Taps record, lets [seconds] pass, taps stop; answers the recorder's shadow. */
    private fun record(rec: RecorderActivity, seconds: Long): ShadowMediaRecorder {
        rec.tap(R.id.ivRecordAudio)
        val fragment = rec.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // The fragment's private mediaRecorder field is read by reflection before stop, while the
        // recorder still exists. Renaming that field breaks every test that records.
        val shadow = shadowOf(fragment.javaClass.getDeclaredField("mediaRecorder").apply { isAccessible = true }.get(fragment) as MediaRecorder)
        idle(seconds)
        rec.tap(R.id.stopRecord)
        return shadow
    }

    private fun saveAs(name: String) {
        // The dialog shown last is, after a stop, the naming dialog; the idle lets the save and
        // the next activity start run.
        ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.edFileName).setText(name); findViewById<View>(R.id.tvSaveRecord).performClick() }
        idle()
    }

    @Test
    fun recordingSavedUnderTypedNameOpensEffectScreen() {
        grant()
        val rec = recorder()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, record(rec, 5).state)
        val recorded = File(records, MySharedPreferences(app).path + ".m4a")
        assertTrue(recorded.name.matches(Regex("REC_\\d+\\.m4a")) && recorded.exists())
        // Each entry of /proc/self/fd resolves to a file the process holds open, so this asserts
        // the recording is no longer held after stop. Entries that can't be resolved count as an
        // empty path.
        assertFalse(recorded.canonicalPath in File("/proc/self/fd").listFiles()!!.map { runCatching { it.canonicalPath }.getOrDefault("") })
        saveAs("my voice")
        val next = shadowOf(rec).nextStartedActivity
        // Pairs let one assertion check both the started screen and its TRACKS extra, which must
        // be the renamed path.
        assertEquals(AudioVoiceEffectActivity::class.java.name to File(records, "my voice.m4a").path, next.component?.className to next.getStringExtra("TRACKS"))
        assertTrue(File(records, "my voice.m4a").exists() && !recorded.exists() && rec.isFinishing)
    }

    @Test
    fun settingsChoiceReachesNextRecording() {
        grant()
        val settings = Robolectric.buildActivity(RecordingSettingsActivity::class.java).setup().get()
        fun pick(list: Int, row: Int) = row(settings, list, row).performClick()
        // Rows 5, 4 and 1 are the choices the recorder below must report as 48000 Hz, 192000 bps
        // and 2 channels.
        pick(R.id.rvkHz, 5)
        pick(R.id.rvkbps, 4)
        pick(R.id.rvchannels, 1)
        val shadow = record(recorder(), 5)
        assertEquals(listOf(48000, 192000, 2), listOf(shadow.audioSamplingRate, shadow.audioEncodingBitRate, shadow.audioChannels))
    }

    @Test
    fun videoRecordingOpensEffectScreenWithRecordedFile() {
        grant(Manifest.permission.CAMERA)
        val rec = recorder()
        rec.tap(R.id.ivRecords_video)
        idle()
        rec.tap(R.id.ivRecords_video2)
        idle(4)
        rec.tap(R.id.stopRecord)
        var next = shadowOf(rec).nextStartedActivity
        // The video handoff is polled for up to 300 rounds of a 100 ms sleep plus idle, about 30
        // seconds, stopping at the first started activity.
        for (i in 0 until 300) { if (next != null) break; Thread.sleep(100); idle(); next = shadowOf(rec).nextStartedActivity }
        assertEquals(VideoVoiceEffectActivity::class.java.name, next.component?.className)
        val path = next.getStringExtra("PATH_VIDEO")!!
        assertEquals(MySharedPreferences(app).pathVideo, path)
        assertTrue(File(path).length() > 0 && File(path).parentFile == GetFileConvert(app).folderRecordVideo)
    }

    @Test
    fun leavingMidRecordingStopsItAndDeleteRemovesIt() {
        grant()
        val controller = Robolectric.buildActivity(RecorderActivity::class.java).setup()
        val rec = controller.get().apply { tap(R.id.ivRecordAudio) }
        idle(2)
        // Pausing stands for leaving mid-recording. Recording must stop, but the file stays until
        // the dialog that follows is answered with delete.
        controller.pause()
        assertFalse(rec.isRecording)
        val recorded = File(records, MySharedPreferences(app).path + ".m4a")
        assertTrue(recorded.exists())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDeleteRecord).performClick()
        assertFalse(recorded.exists())
    }

    @Test
    fun missingPermissionsLeadToPermissionScreenAndSelectFileOpensFiles() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        // Only RECORD_AUDIO is granted, with no storage permissions, so both record buttons must
        // lead to the permission screen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val rec = recorder()
        rec.tap(R.id.ivRecordAudio)
        assertEquals(PermissionActivity::class.java.name, shadowOf(rec).nextStartedActivity.component?.className)
        rec.tap(R.id.ivRecords_video)
        val next = shadowOf(rec).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, next.component?.className)
        // getBooleanExtra defaults to true here, so a result of false proves that each extra was
        // put as false.
        assertEquals(listOf(false, false), listOf("PERMISSION_VIDEO", "PERMISSION_OPEN_ARROW_BACK").map { next.getBooleanExtra(it, true) })
        assertFalse(rec.isRecording)
        rec.tap(R.id.lnSelectFile)
        assertEquals(OpenAudioActivity::class.java.name, shadowOf(rec).nextStartedActivity.component?.className)
    }

    @Test
    fun tooShortStopEmptyAndDuplicateNames() {
        grant()
        File(records, "taken.m4a").writeText("old")
        val rec = recorder()
        rec.tap(R.id.ivRecordAudio)
        idle(2)
        // A stop after 2 seconds gets a toast and recording goes on. Three more seconds, 5 in all,
        // let the next stop open the naming dialog.
        rec.tap(R.id.stopRecord)
        assertEquals(app.getString(R.string.txt_recording_is_too_short), ShadowToast.getTextOfLatestToast())
        assertTrue(rec.isRecording)
        idle(3)
        rec.tap(R.id.stopRecord)
        val edit = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edFileName)
        edit.setText("")
        "a/b*c".forEach { edit.append(it.toString()) }
        assertEquals("abc", edit.text.toString())
        saveAs("  ")
        assertEquals(app.getString(R.string.txt_file_name_not_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(rec).nextStartedActivity)
        // taken.m4a already exists, so the save must pick taken_ plus digits and leave the old
        // file's content unchanged.
        saveAs("taken")
        val saved = File(shadowOf(rec).nextStartedActivity.getStringExtra("TRACKS")!!)
        assertTrue(saved.name.matches(Regex("taken_\\d+\\.m4a")) && saved.exists())
        assertEquals("old", File(records, "taken.m4a").readText())
    }

    @Test
    fun resetRestoresDefaultsAndInfoDialogsShowTheirOwnTexts() {
        val pref = RecordingSharePreference(app)
        // Non-default values are stored before the screen opens, and keep screen on is toggled, so
        // reset has something to undo.
        pref.sampleRate = 8000; pref.bitrate = 12000; pref.channelsCount = 2
        val settings = Robolectric.buildActivity(RecordingSettingsActivity::class.java).setup().get()
        settings.tap(R.id.swKeepScreenOn)
        settings.tap(R.id.tvResetSettings)
        assertEquals(listOf(44100, 96000, 1, true), listOf(pref.sampleRate, pref.bitrate, pref.channelsCount, pref.keepScreenOn))
        // After reset, row 4 is the only checked sample rate row; it is the row for 44100.
        assertEquals(listOf(4), (0 until 6).filter { row(settings, R.id.rvkHz, it).findViewById<RadioButton>(R.id.rbCheck).isChecked })
        settings.tap(R.id.ivWarningChannel)
        settings.tap(R.id.ivWarningRate)
        // This dialog is captured after the rate tap, so it must show the default rate text. The
        // last check reads this same object after the bitrate tap.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(settings.getString(R.string.txt_default_44_1_khz), dialog.findViewById<TextView>(R.id.tvDefaultDialog).text)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvTypeDialog).visibility)
        settings.tap(R.id.ivWarningBitrate)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvTypeDialog).visibility)
    }
}
