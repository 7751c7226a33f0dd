package com.example.voicechanger

import android.app.AppOpsManager
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.RingtoneManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.screen.main.MainActivity
import com.example.voicechanger.screen.my_studio.MyStudioActivity
import com.example.voicechanger.screen.my_studio.PlayBacksActivity
import com.example.voicechanger.screen.my_studio.PlayVideoActivity
import com.example.voicechanger.screen.open_audio.OpenAudioActivity
import com.example.voicechanger.screen.open_audio.SavedFileActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.screen.recording.RecorderActivity
import com.example.voicechanger.util.GetFileConvert
import com.example.voicechanger.util.PermissionManager
import com.example.voicechanger.util.SharePref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StudioTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val folders get() = GetFileConvert(app)

    /** A media file as the host leaves it: content, age and the duration its metadata reports. */
    private fun media(folder: File, name: String, age: Long, ms: Long = 5000) = File(folder, name).apply {
        writeText(name)
        setLastModified(System.currentTimeMillis() - age * 60000)
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$ms")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(ms.toInt(), 0))
    }

    @Before
    fun freshFileProvider() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    private fun until(check: () -> Boolean) {
        for (i in 0 until 200) { idle(); if (check()) return; Thread.sleep(20) }
        throw AssertionError("not reached")
    }

    private fun saved(file: File, type: String = "AUDIO") = Robolectric.buildActivity(SavedFileActivity::class.java,
        Intent(app, SavedFileActivity::class.java).putExtra("FILE_PATH", file.path).putExtra("TYPE", type)).setup().get()

    private fun studio(): MyStudioActivity {
        shadowOf(app).grantPermissions(*PermissionManager.getStoragePermissions())
        return Robolectric.buildActivity(MyStudioActivity::class.java).setup().get()
            .also { s -> until { s.findViewById<View>(R.id.layoutShrimpLoading).visibility == View.GONE } }
    }

    private fun list(s: MyStudioActivity, page: Int = 0) = s.supportFragmentManager.findFragmentByTag("f$page")!!
        .requireView().findViewById<RecyclerView>(R.id.rv_tracksAudio).also { it.measure(0, 0); it.layout(0, 0, 1080, 5000) }

    private fun rows(s: MyStudioActivity, page: Int = 0) = list(s, page).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.item_tracks_name).text.toString() }
    }

    @Test
    fun savedAudioOpensPlayerOnItsCategoryNewestFirst() {
        val older = media(folders.folderStudio, "older.m4a", 10, 7000)
        val newest = media(folders.folderStudio, "newest.m4a", 1, 10000)
        val page = saved(newest)
        assertTrue(texts(page).containsAll(listOf("newest.m4a", "00:10 | 0 kB")))
        page.findViewById<View>(R.id.lnAbout).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(listOf(PlayBacksActivity::class.java.name, 0, 2), listOf(next.component?.className,
            next.getIntExtra("AUDIO", -1), next.getIntExtra("POS_AUDIO_IN_LIST_FOR_CATEGORY", -1)))
        val player = Robolectric.buildActivity(PlayBacksActivity::class.java, next).setup().get()
        fun shows(name: String, end: String) = player.findViewById<TextView>(R.id.tvName).text == name &&
            player.findViewById<TextView>(R.id.time_end_studio).text == end
        until { shows("newest.m4a", "00:10") }
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.ivPause_audio).visibility)
        val bar = player.findViewById<SeekBar>(R.id.sb_studio)
        shadowOf(bar).onSeekBarChangeListener.onStartTrackingTouch(bar)
        bar.progress = 50
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        until { player.findViewById<TextView>(R.id.time_start_studio).text == "00:04" }
        player.findViewById<View>(R.id.ivNext).performClick()
        until { shows(older.name, "00:07") }
        player.findViewById<View>(R.id.ivPrevious).performClick()
        until { shows("newest.m4a", "00:10") }
    }

    @Test
    fun setAsRingtoneAlarmShareAndDeleteFromSavedFile() {
        val file = media(folders.folderStudio, "tone.m4a", 1)
        val page = saved(file)
        val ops = app.getSystemService(AppOpsManager::class.java)
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        page.findViewById<View>(R.id.lnSetRingTones).performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(page).nextStartedActivity.action)
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        page.findViewById<View>(R.id.lnSetRingTones).performClick()
        assertEquals(Uri.fromFile(file).toString(), Settings.System.getString(app.contentResolver, Settings.System.RINGTONE))
        page.findViewById<View>(R.id.ivMenu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.set_alarm).performClick()
        assertEquals(file.path, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM).toString())
        page.findViewById<View>(R.id.lnShare).performClick()
        val share = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content://com.example.provider/external/Music/VoiceChanger/Studio/tone.m4a",
            share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        page.findViewById<View>(R.id.ivMenu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.set_delete).performClick()
        assertFalse(file.exists())
        val home = shadowOf(page).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    @Test
    fun myStudioListsSavedFilesByCategoryAndOpensThem() {
        media(folders.folderStudio, "effect.m4a", 5, 65000)
        media(folders.folderRecordAndText, "REC_1.m4a", 1)
        val video = media(folders.folderVideoConvert, "Video_1.mp4", 2)
        val s = studio()
        assertEquals(listOf("REC_1.m4a", "effect.m4a"), rows(s))
        s.findViewById<View>(R.id.tvEffectChanged).performClick()
        until { rows(s) == listOf("effect.m4a") }
        assertEquals("01:05 | 0 kB", list(s).getChildAt(0).findViewById<TextView>(R.id.durationsAndSize).text)
        list(s).getChildAt(0).performClick()
        val play = shadowOf(s).nextStartedActivity
        assertEquals(listOf(0, 2), listOf(play.getIntExtra("AUDIO", -1), play.getIntExtra("POS_AUDIO_IN_LIST_FOR_CATEGORY", -1)))
        s.findViewById<View>(R.id.tvRecordings).performClick()
        until { rows(s) == listOf("REC_1.m4a") }
        assertEquals(listOf("Video_1.mp4"), rows(s, 1))
        list(s, 1).getChildAt(0).performClick()
        val open = shadowOf(s).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, open.component?.className)
        val player = Robolectric.buildActivity(PlayVideoActivity::class.java, open).setup().get()
        val view = player.findViewById<android.view.ViewGroup>(R.id.videoView).getChildAt(0) as android.widget.VideoView
        assertEquals(video.path, shadowOf(view).videoPath)
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(view).currentVideoState)
    }

    @Test
    fun shareLimitMultiDeleteAndVideoMenu() {
        val files = (1..4).map { media(folders.folderStudio, "e$it.m4a", it.toLong()) }
        val video = media(folders.folderRecordVideo, "VID_1.mp4", 1)
        val s = studio()
        s.findViewById<View>(R.id.ivSelect).performClick()
        s.findViewById<View>(R.id.llSelectAll).performClick()
        s.findViewById<View>(R.id.llShare).performClick()
        assertEquals(app.getString(R.string.txt_you_can_only_share_up_to_3_videos), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(s).nextStartedActivity)
        list(s).getChildAt(0).performClick()
        s.findViewById<View>(R.id.llShare).performClick()
        val share = shadowOf(s).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(3, share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        s.findViewById<View>(R.id.llDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()
        until { rows(s) == listOf("e1.m4a") }
        assertEquals(listOf(true, false, false, false), files.map { it.exists() })
        assertEquals(View.GONE, s.findViewById<View>(R.id.layout_select).visibility)
        list(s, 1).getChildAt(0).findViewById<View>(R.id.ivMenu).performClick()
        val menu = ShadowDialog.getLatestDialog()
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.set_ringtone, R.id.set_alarm, R.id.set_notifi, R.id.set_delete).map { menu.findViewById<View>(it).visibility })
        menu.findViewById<View>(R.id.set_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        idle(1)
        assertFalse(video.exists())
        assertEquals(View.VISIBLE, s.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
            .findViewById<View>(R.id.layout_goto_record).visibility)
    }

    @Test
    fun permissionPathReloadsAndEmptyStateLeadsOn() {
        val s = Robolectric.buildActivity(MyStudioActivity::class.java).setup().get()
        val ask = shadowOf(s).nextStartedActivityForResult
        assertEquals(PermissionActivity::class.java.name, ask.intent.component?.className)
        media(folders.folderStudio, "late.m4a", 1)
        shadowOf(app).grantPermissions(*PermissionManager.getStoragePermissions())
        shadowOf(s).receiveResult(ask.intent, android.app.Activity.RESULT_OK, null)
        until { rows(s) == listOf("late.m4a") }
        val empty = s.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.layout_goto_record).visibility)
        empty.findViewById<View>(R.id.tvGoToRecord).performClick()
        assertEquals(RecorderActivity::class.java.name, shadowOf(s).nextStartedActivityForResult.intent.component?.className)
        empty.findViewById<View>(R.id.tvGoToOpenAudio).performClick()
        assertEquals(OpenAudioActivity::class.java.name, shadowOf(s).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun ratePromptOpensOnlyAtTheConfiguredSave() {
        Constants.TIMES_APPLIED_TO_SHOW_RATING = 2
        val file = media(folders.folderStudio, "x.m4a", 1)
        val shown = (1..3).map {
            saved(file)
            (ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rateus) != null).also { ShadowDialog.reset() }
        }
        assertEquals(listOf(false, true, false), shown)
        assertEquals(listOf(3, 3), listOf(SharePref(app).getTimesSaveVoice(), SharePref(app).timeApplied))
    }
}
