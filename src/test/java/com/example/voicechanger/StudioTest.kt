/*
 * Checks the saved-file screen, the track player and the studio lists against media files the test
 * writes itself. media registers a fake duration for each file with the metadata retriever and
 * media player shadows. It also sets each file's age, because the screens order tracks newest
 * first. Loading spans several looper idles, so until polls each screen until a condition holds.
 * myStudio, page, list and rows read the studio's two tab pages by fragment tag, and tap reaches
 * views in an activity, a view or, by default, the latest dialog.
 */
package com.example.voicechanger

import android.app.*
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.*
import android.widget.*
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.screen.main.MainActivity
import com.example.voicechanger.screen.my_studio.*
import com.example.voicechanger.screen.open_audio.*
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.screen.recording.*
import com.example.voicechanger.util.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StudioTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val folders get() = GetFileConvert(app)
    private val studio get() = folders.folderStudio

    /** A media file as the host leaves it: content, age (minutes) and the duration its metadata reports. */
    private fun media(folder: File, name: String, age: Long, ms: Long = 5000) = File(folder, name).apply {
        writeText(name)
        setLastModified(System.currentTimeMillis() - age * 60000)
        // The same duration goes to both shadows, so the duration a screen lists and the player's
        // track length agree: 65000 ms shows as 01:05.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$ms")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(ms.toInt(), 0))
    }

    /** Lets the ad service answer a pending request, so AdsManager is not left loading for the next test. */
    @After
    fun answerPendingAds() = idle()

    /**
     * FileProvider keeps a static cache of path strategies that outlives one test. Clearing it
     * stops a strategy built for an earlier application from being reused.
     */
    @Before
    fun freshFileProvider() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    private fun until(check: () -> Boolean) {
        // Gives up after 200 rounds of idle, check and a 20 ms sleep, and throws so the test fails
        // at the state it waited for.
        for (i in 0 until 200) { idle(); if (check()) return; Thread.sleep(20) }
        throw AssertionError("not reached")
    }

    private fun saved(file: File) = Robolectric.buildActivity(SavedFileActivity::class.java,
        Intent(app, SavedFileActivity::class.java).putExtra("FILE_PATH", file.path).putExtra("TYPE", "AUDIO")).setup().get()

    /**
     * The dialog default is evaluated at each call, so it is the dialog shown most recently at the
     * moment of the tap.
     */
    private fun tap(id: Int, root: Any = ShadowDialog.getLatestDialog()) = when (root) {
        is Activity -> root.findViewById<View>(id); is Dialog -> root.findViewById(id); else -> (root as View).findViewById(id)
    }.performClick()

    /**
     * Keys are sorted so the string is stable, e.g. "[AUDIO=0, POS_AUDIO_IN_LIST_FOR_CATEGORY=2]".
     */
    private fun extras(i: Intent) = i.extras!!.keySet().sorted().map { "$it=${i.extras!![it]}" }.toString()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun myStudio(): MyStudioActivity {
        shadowOf(app).grantPermissions(*PermissionManager.getStoragePermissions())
        return Robolectric.buildActivity(MyStudioActivity::class.java).setup().get()
            .also { s -> until { (0..1).all { (s.supportFragmentManager.findFragmentByTag("f$it") as BaseMyStudioFragment?)?.mNumberOfCategory == 1 } }; idle() }
    }

    private fun page(s: MyStudioActivity, n: Int) = s.supportFragmentManager.findFragmentByTag("f$n")!!.requireView()

    private fun list(s: MyStudioActivity, n: Int = 0) = page(s, n).findViewById<RecyclerView>(R.id.rv_tracksAudio)
        .also { it.measure(0, 0); it.layout(0, 0, 1080, 5000) }

    private fun rows(s: MyStudioActivity, page: Int = 0) = list(s, page).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.item_tracks_name).text.toString() }
    }

    @Test
    fun savedAudioOpensPlayerOnItsCategoryNewestFirst() {
        val older = media(studio, "older.m4a", 10, 7000)
        val newest = media(studio, "newest.m4a", 1, 10000)
        val page = saved(newest)
        // The 10000 ms duration shows as 00:10.
        assertTrue(texts(page).containsAll(listOf("newest.m4a", "00:10 | 0 kB")))
        tap(R.id.lnAbout, page)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(PlayBacksActivity::class.java.name, next.component?.className)
        // The saved screen opens the player by position instead of by path; the extras must be
        // exactly these two.
        assertEquals("[AUDIO=0, POS_AUDIO_IN_LIST_FOR_CATEGORY=2]", extras(next))
        val player = Robolectric.buildActivity(PlayBacksActivity::class.java, next).setup().get()
        fun shows(name: String, end: String) = text(player, R.id.tvName) == name &&
            text(player, R.id.time_end_studio) == end
        until { shows("newest.m4a", "00:10") }
        val bar = player.findViewById<SeekBar>(R.id.sb_studio)
        // The seek goes through the listener's start and stop calls, as a drag would. Setting
        // progress alone might not reach the player.
        shadowOf(bar).onSeekBarChangeListener.onStartTrackingTouch(bar)
        bar.progress = 50
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        until { text(player, R.id.time_start_studio) == "00:04" }
        // Tracks run newest first, so next goes from newest (age 1) to older (age 10), and
        // previous comes back.
        tap(R.id.ivNext, player)
        until { shows(older.name, "00:07") }
        tap(R.id.ivPrevious, player)
        until { shows("newest.m4a", "00:10") }
    }

    @Test
    fun switchingTracksWhileTheNextLoadsKeepsOnePlayer() {
        (1..3).forEach { media(studio, "t$it.m4a", it.toLong(), 60000) }
        val players = CopyOnWriteArrayList<ShadowMediaPlayer>()
        val loading = CountDownLatch(1)
        // The first player is created freely. Each later one blocks the thread creating it, for up
        // to 20 seconds or until the latch opens. Meanwhile the test taps next, pause and next
        // while the second track is still loading.
        ShadowMediaPlayer.setCreateListener { _, p -> if (players.addIfAbsent(p) && players.size > 1) loading.await(20, TimeUnit.SECONDS) }
        val player = Robolectric.buildActivity(PlayBacksActivity::class.java, Intent(app, PlayBacksActivity::class.java)
            .putExtra("AUDIO", 0).putExtra("POS_AUDIO_IN_LIST_FOR_CATEGORY", 2)).setup().get()
        until { players.firstOrNull()?.state == ShadowMediaPlayer.State.STARTED }
        // as on a device, a released player throws
        players[0].invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        tap(R.id.ivNext, player)
        tap(R.id.ivPause_audio, player)
        tap(R.id.ivNext, player)
        loading.countDown()
        // the last track plays, and every other player is released
        until { players.size == 3 && players[2].state == ShadowMediaPlayer.State.STARTED && players.count { it.state != ShadowMediaPlayer.State.END } == 1 }
        assertEquals("t3.m4a", text(player, R.id.tvName))
    }

    @Test
    fun setAsRingtoneShareAndDeleteFromSavedFile() {
        val file = media(studio, "tone.m4a", 1)
        val page = saved(file)
        // Sets the WRITE_SETTINGS app op for this app: ERRORED sends the user to the system
        // settings page, ALLOWED lets the ringtone be written.
        fun canWrite(mode: Int) = app.getSystemService(AppOpsManager::class.java)
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)
        canWrite(AppOpsManager.MODE_ERRORED)
        tap(R.id.lnSetRingTones, page)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(page).nextStartedActivity.action)
        canWrite(AppOpsManager.MODE_ALLOWED)
        tap(R.id.lnSetRingTones, page)
        assertEquals(Uri.fromFile(file).toString(), Settings.System.getString(app.contentResolver, Settings.System.RINGTONE))
        // Alarm and notification are reached through the overflow menu, a dialog, so each round
        // opens it again before tapping the item.
        for ((item, setting) in listOf(R.id.set_alarm to Settings.System.ALARM_ALERT, R.id.set_notifi to Settings.System.NOTIFICATION_SOUND)) {
            tap(R.id.ivMenu, page)
            tap(item)
            assertEquals(Uri.fromFile(file).toString(), Settings.System.getString(app.contentResolver, setting))
        }
        tap(R.id.lnShare, page)
        // Sharing starts a chooser, and the send intent is its EXTRA_INTENT.
        val share = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content://com.example.provider/external/Music/VoiceChanger/Studio/tone.m4a", "${share.extras!![Intent.EXTRA_STREAM]}")
        tap(R.id.ivMenu, page)
        tap(R.id.set_delete)
        assertFalse(file.exists())
        val home = shadowOf(page).nextStartedActivity
        // After delete, the flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other bits set.
        assertEquals(MainActivity::class.java.name to Intent.FLAG_ACTIVITY_CLEAR_TOP, home.component?.className to home.flags)
    }

    @Test
    fun myStudioListsSavedFilesByCategoryAndOpensThem() {
        media(studio, "effect.m4a", 5, 65000)
        media(folders.folderRecordAndText, "REC_1.m4a", 1)
        val video = media(folders.folderVideoConvert, "Video_1.mp4", 2)
        val s = myStudio()
        // Page 0 lists both audio folders newest first: REC_1 (1 minute old) comes before effect
        // (5 minutes). The converted video belongs to page 1.
        assertEquals(listOf("REC_1.m4a", "effect.m4a"), rows(s))
        tap(R.id.ivSelect, s)
        // Clicking a row in select mode and then select all must leave both rows selected, so two
        // URIs are shared.
        list(s).getChildAt(0).performClick()
        tap(R.id.llSelectAll, s)
        tap(R.id.llShare, s)
        val share = shadowOf(s).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(2, share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        // The category filter narrows page 0 to studio files only.
        tap(R.id.tvEffectChanged, s)
        until { rows(s) == listOf("effect.m4a") }
        assertEquals("01:05 | 0 kB", list(s).getChildAt(0).findViewById<TextView>(R.id.durationsAndSize).text)
        list(s).getChildAt(0).performClick()
        assertEquals("[AUDIO=0, POS_AUDIO_IN_LIST_FOR_CATEGORY=2]", extras(shadowOf(s).nextStartedActivity))
        tap(R.id.tvRecordings, s)
        until { rows(s) == listOf("REC_1.m4a") }
        assertEquals(listOf("Video_1.mp4"), rows(s, 1))
        list(s, 1).getChildAt(0).performClick()
        val open = shadowOf(s).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, open.component?.className)
        val player = Robolectric.buildActivity(PlayVideoActivity::class.java, open).setup().get()
        val view = player.findViewById<ViewGroup>(R.id.videoView).getChildAt(0) as VideoView
        assertEquals(video.path, shadowOf(view).videoPath)
        assertEquals(ShadowVideoView.START, shadowOf(view).currentVideoState)
    }

    @Test
    fun shareLimitMultiDeleteAndVideoMenu() {
        // Four studio files aged 1 to 4 minutes list as e1 to e4, so row 0 is e1.
        val files = (1..4).map { media(studio, "e$it.m4a", it.toLong()) }
        val video = media(folders.folderRecordVideo, "VID_1.mp4", 1)
        val s = myStudio()
        tap(R.id.ivSelect, s)
        tap(R.id.llSelectAll, s)
        tap(R.id.llShare, s)
        // Sharing four selected items is refused with a toast and no chooser.
        assertEquals(app.getString(R.string.txt_you_can_only_share_up_to_3_videos), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(s).nextStartedActivity)
        // Deselecting row 0 (e1) leaves three items, which may be shared; delete then removes
        // those three and keeps e1.
        list(s).getChildAt(0).performClick()
        tap(R.id.llShare, s)
        val share = shadowOf(s).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(3, share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        tap(R.id.llDelete, s)
        tap(R.id.btnDelete)
        until { rows(s) == listOf("e1.m4a") }
        assertEquals(listOf(true, false, false, false), files.map { it.exists() })
        list(s, 1).getChildAt(0).findViewById<View>(R.id.ivMenu).performClick()
        val menu = ShadowDialog.getLatestDialog()
        // The video row's menu hides the three sound-setting items and offers only delete.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.set_ringtone, R.id.set_alarm, R.id.set_notifi, R.id.set_delete).map { menu.findViewById<View>(it).visibility })
        tap(R.id.set_delete, menu)
        tap(R.id.tvConfirm)
        idle(1)
        assertFalse(video.exists())
        // With the only video deleted, page 1 shows its empty layout.
        assertEquals(View.VISIBLE, page(s, 1).findViewById<View>(R.id.layout_goto_record).visibility)
    }

    @Test
    fun permissionPathReloadsAndEmptyStateLeadsOn() {
        val s = Robolectric.buildActivity(MyStudioActivity::class.java).setup().get()
        // Without storage permissions the studio asks the permission screen for a result. The test
        // grants the permissions only after writing late.m4a, so the reload on RESULT_OK must find
        // that file.
        val ask = shadowOf(s).nextStartedActivityForResult
        assertEquals(PermissionActivity::class.java.name, ask.intent.component?.className)
        media(studio, "late.m4a", 1)
        shadowOf(app).grantPermissions(*PermissionManager.getStoragePermissions())
        shadowOf(s).receiveResult(ask.intent, Activity.RESULT_OK, null)
        val empty = page(s, 1)
        until { rows(s) == listOf("late.m4a") && empty.findViewById<View>(R.id.layout_goto_record).visibility == View.VISIBLE }
        tap(R.id.tvGoToRecord, empty)
        assertEquals(RecorderActivity::class.java.name, shadowOf(s).nextStartedActivityForResult.intent.component?.className)
        tap(R.id.tvGoToOpenAudio, empty)
        assertEquals(OpenAudioActivity::class.java.name, shadowOf(s).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun ratePromptOpensOnlyAtTheConfiguredSave() {
        // A rating threshold of 2 means only the second of three saves may show the dialog with
        // the rateus view. ShadowDialog.reset clears each round's dialog so the next round sees
        // only its own, hence the null-safe lookup.
        Constants.TIMES_APPLIED_TO_SHOW_RATING = 2
        val file = media(studio, "x.m4a", 1)
        val shown = (1..3).map {
            saved(file)
            (ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rateus) != null).also { ShadowDialog.reset() }
        }
        assertEquals(listOf(false, true, false), shown)
        // Both counters reach 3, one per opening of the saved screen, whether or not the prompt
        // was shown.
        assertEquals(listOf(3, 3), listOf(SharePref(app).getTimesSaveVoice(), SharePref(app).timeApplied))
    }
}
