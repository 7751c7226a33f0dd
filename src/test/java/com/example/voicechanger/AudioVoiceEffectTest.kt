/*
 * Robolectric tests for picking a track or video and saving it with a voice or ambient effect.
 * Real audio is made and decoded by running ffmpeg on the test machine, and soundDiffers compares
 * the decoded samples to show that an effect changed the sound. Loading and saving finish off the
 * main thread, so waitUntil alternates between advancing the paused main looper and short real
 * sleeps until a condition holds. Constants statics outlive a test, so clearCaches and restore
 * reset them around each one.
 */
package com.example.voicechanger

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaPlayer
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ambienthost.AmbientServer
import com.example.voicechanger.adapter.VideoSelectAdapter
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.screen.BuyPremiumActivity
import com.example.voicechanger.screen.open_audio.AudioVoiceEffectActivity
import com.example.voicechanger.screen.open_audio.BaseVoiceEffectActivity
import com.example.voicechanger.screen.open_audio.OpenAudioActivity
import com.example.voicechanger.screen.open_audio.SavedFileActivity
import com.example.voicechanger.screen.open_audio.VideoVoiceEffectActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.util.PermissionManager
import com.example.voicechanger.util.SharePref
import com.google.android.material.tabs.TabLayout
import io.microshow.aisound.AiSound
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/** Runs Debian's ffmpeg quietly and returns what it writes to stdout. */
fun ffmpeg(vararg args: String): ByteArray {
    // -y overwrites an existing output and -nostdin keeps ffmpeg from reading input; stderr is
    // discarded, so error text can never fill a pipe and stall the process.
    val process = ProcessBuilder(listOf("ffmpeg", "-y", "-nostdin", "-loglevel", "error") + args)
        .redirectError(ProcessBuilder.Redirect.DISCARD).start()
    // Stdout is drained before waitFor, since a process blocked on a full output pipe would never
    // exit.
    val out = process.inputStream.readBytes()
    check(process.waitFor() == 0) { "ffmpeg ${args.joinToString(" ")}" }
    return out
}

/** A media file on the device's storage, made by ffmpeg from the given input options. */
fun sample(name: String, vararg input: String): File =
    File(Environment.getExternalStorageDirectory(), name).also { ffmpeg(*input, it.path) }

/** The audio of a file as 8 kHz mono samples. */
fun pcm(file: File): ShortArray {
    // Asks for mono, 8000 Hz, raw signed 16-bit little-endian samples written to stdout ("-"),
    // with any video stream dropped.
    val bytes = ffmpeg("-i", file.path, "-vn", "-ac", "1", "-ar", "8000", "-f", "s16le", "-")
    // Each pair is little-endian: the high byte keeps its sign and the low byte is masked to
    // 0..255. Bytes 0x34, 0x12 give 0x1234 = 4660; bytes 0xFF, 0xFF give (-1 shl 8) or 255 = -1.
    return ShortArray(bytes.size / 2) { ((bytes[2 * it + 1].toInt() shl 8) or (bytes[2 * it].toInt() and 0xff)).toShort() }
}

/** True when b's sound differs from a's by more than a fifth of a's level. */
fun soundDiffers(a: File, b: File): Boolean {
    val x = pcm(a)
    val y = pcm(b)
    val n = minOf(x.size, y.size)
    // More than 4000 samples is over half a second at 8 kHz, so an empty or failed decode fails
    // here instead of comparing nothing.
    check(n > 4000)
    // Subtracting two Shorts yields an Int, so a difference cannot overflow. Example: if a's
    // samples sum to 1,000,000 in magnitude, b differs once its summed per-sample gaps exceed
    // 200,000.
    return (0 until n).sumOf { abs(x[it] - y[it]).toLong() } > (0 until n).sumOf { abs(x[it].toInt()).toLong() } / 5
}

fun setOnline(online: Boolean) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(manager).setDefaultNetworkActive(online)
    // Going offline only marks the default network inactive; going online also attaches a
    // NetworkCapabilities object to the active network.
    if (online) shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
}

/** Lets the main looper run (and its clock move by step ms) until done, for up to 60 s. */
fun waitUntil(step: Long = 0, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        // idleFor runs every main-thread task due within step ms of looper time; with step 0 it
        // runs only tasks already due. The 60 s deadline above is wall-clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(50)
    }
}

fun RecyclerView.itemAt(position: Int): View {
    scrollToPosition(position)
    // Binding happens on the main looper after the scroll, so the holder is polled for in 20 ms
    // looper steps.
    waitUntil(20) { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun RecyclerView.clickItem(position: Int) {
    itemAt(position).performClick()
}

/**
 * setClass changes the caller's Intent to target cls; setup() takes the activity through create,
 * start and resume.
 */
fun effectScreen(cls: Class<out Activity>, extras: Intent): Activity =
    Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()

/** A 2 s tone on the device's storage. */
fun voice(name: String = "voice.wav") = sample(name, "-f", "lavfi", "-i", "sine=frequency=300:duration=2")

/** The audio effect screen for source, opened as the audio list opens it. */
fun openEffect(source: File): Activity =
    effectScreen(AudioVoiceEffectActivity::class.java, Intent().putExtra("TRACKS", source.path).putExtra("DURATION", 2000L))

/** Waits for the save to end and returns the SavedFileActivity intent it opened. */
fun savedFileIntent(activity: Activity): Intent {
    // Saving ends off the main thread, so the looper is stepped 100 ms at a time until a started
    // activity appears.
    waitUntil(100) { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity.also { assertEquals(SavedFileActivity::class.java.name, it.component?.className) }
}

/**
 * JUnit makes a new instance for each test, so the vals below capture the statics before the test
 * changes them.
 */
@RunWith(RobolectricTestRunner::class)
class AudioVoiceEffectTest : AppHost() {
    private val app = RuntimeEnvironment.getApplication()
    private val studio get() = File(Environment.getExternalStorageDirectory(), "Music/VoiceChanger/Studio")
    private val baseUrl = Constants.BASE_URL_HOST
    private val freeSaves = Constants.FREE_TIME_USE_VOICE_EFFECT

    @Before
    fun clearCaches() {
        // These list caches are static and would otherwise carry entries from an earlier test into
        // this one's screens.
        Constants.mListAllAudio.clear()
        Constants.mListAllVideo.clear()
    }

    @After
    fun restore() {
        AmbientServer.stop()
        Constants.BASE_URL_HOST = baseUrl
        Constants.FREE_TIME_USE_VOICE_EFFECT = freeSaves
        AiSound.close()
    }

    @Test
    fun listedTrackOpensEffectScreenAfterPermissionAndSearch() {
        // Inserts a MediaStore row, reads back the DATA path Robolectric assigned to it and
        // creates that file's folder so ffmpeg can write there.
        fun index(uri: Uri, name: String, folder: String, title: String, duration: Long): String {
            val row = app.contentResolver.insert(uri, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name); put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
                put(MediaStore.MediaColumns.TITLE, title); put(MediaStore.MediaColumns.DURATION, duration)
            })!!
            return app.contentResolver.query(row, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
                .also { File(it).parentFile!!.mkdirs() }
        }
        // Only song gets real audio; Empty has duration 0 and clip has no file, yet both stay in
        // the index.
        val song = index(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "Music/", "Morning song", 2000)
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=300:duration=2", song)
        index(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "empty.mp3", "Music/", "Empty", 0)
        val clip = index(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "Movies/", "Holiday", 3000)
        val activity = Robolectric.buildActivity(OpenAudioActivity::class.java).setup().get()
        // Without storage permissions the screen first asks PermissionActivity for a result;
        // granting them and returning RESULT_OK lets the lists load.
        val ask = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PermissionActivity::class.java.name, ask.intent.component?.className)
        shadowOf(app).grantPermissions(*PermissionManager.getStoragePermissions())
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null)
        waitUntil(20) { "Morning song" in texts(activity) }
        assertFalse("Empty" in texts(activity))

        activity.findViewById<View>(R.id.ivSearch).performClick()
        val search = activity.findViewById<EditText>(R.id.edSearch)
        assertEquals(View.VISIBLE, search.visibility)
        // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, so "f0" and
        // "f1" are the track and video pages.
        fun page(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        val tracks = page("f0").findViewById<RecyclerView>(R.id.list_audio)
        // A query that matches nothing empties the list and shows the not-found layout; "MORN"
        // then matches "Morning song", so matching ignores case.
        search.setText("zzz")
        assertEquals(0, tracks.adapter!!.itemCount)
        assertEquals(View.VISIBLE, page("f0").findViewById<View>(R.id.layoutSearchNotFound).visibility)
        search.setText("MORN")
        assertEquals(1, tracks.adapter!!.itemCount)
        assertEquals(View.GONE, page("f0").findViewById<View>(R.id.layoutSearchNotFound).visibility)
        tracks.clickItem(0)
        val track = shadowOf(activity).nextStartedActivity
        assertEquals(AudioVoiceEffectActivity::class.java.name, track.component?.className)
        assertEquals(song, track.getStringExtra("TRACKS"))
        assertEquals(2000L, track.getLongExtra("DURATION", 0))

        activity.findViewById<TabLayout>(R.id.tabLayout_openFile).getTabAt(1)!!.select()
        val videos = page("f1").findViewById<RecyclerView>(R.id.list_audio)
        // Robolectric's media index answers every collection with all its rows
        videos.clickItem((videos.adapter as VideoSelectAdapter).mList.indexOfFirst { it.title == "Holiday" })
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(VideoVoiceEffectActivity::class.java.name, video.component?.className)
        // The video reaches its effect screen under "PATH_VIDEO", the same key RecordVideoFragment
        // uses for a recorded clip.
        assertEquals(clip, video.getStringExtra("PATH_VIDEO"))
    }

    @Test
    fun switchingTabsWhileTheListsLoadListsEachFileOnce() {
        val song = voice("song.wav")
        // The latch holds every query open until the tab switch below has happened.
        val answer = CountDownLatch(1)
        // a media index that answers when the test lets it, so the first load is still running
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            // The row's three values fill the requested projection columns in order; addRow needs
            // exactly as many values as there are columns.
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(projection).apply { answer.await(20, TimeUnit.SECONDS); addRow(arrayOf<Any>("Song", song.path, 2000)) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })
        shadowOf(app).grantPermissions(*PermissionManager.getStoragePermissions())
        val activity = Robolectric.buildActivity(OpenAudioActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutShrimpLoading).visibility)
        activity.findViewById<TabLayout>(R.id.tabLayout_openFile).getTabAt(1)!!.select()
        answer.countDown()
        // The loading is over when lifecycleScope's job has no child coroutines left.
        waitUntil(20) { activity.lifecycleScope.coroutineContext[Job]!!.children.none() }
        // Both queries answer with the same single row, so anything but one entry per list means a
        // load added its rows twice.
        assertEquals(listOf(1, 1), listOf(activity.mListAllTrack.size, activity.mListAllVideos.size))
    }

    @Test
    fun savingWithAnEffectWritesAChangedVoiceAndOpensSavedFile() {
        // Saving needs the network reported as up; offline it stops at a network error toast, as
        // the free-save test shows.
        setOnline(true)
        val source = voice()
        val activity = openEffect(source)
        assertTrue(AiSound.isPlay())
        activity.findViewById<RecyclerView>(R.id.rvChangeVoice).clickItem(2)
        activity.findViewById<View>(R.id.btnSave).performClick()
        // The output is named "VoiceChanger_" plus the source's file name, inside the Studio
        // folder.
        val saved = savedFileIntent(activity)
        val output = File(studio, "VoiceChanger_voice.wav")
        assertEquals(output.path, saved.getStringExtra("FILE_PATH"))
        assertEquals("AUDIO", saved.getStringExtra("TYPE"))
        assertTrue(soundDiffers(source, output))
    }

    @Test
    fun savingTheSameSourceTwiceWritesASecondFile() {
        setOnline(true)
        val source = voice()
        fun save(): File {
            val activity = openEffect(source)
            activity.findViewById<RecyclerView>(R.id.rvChangeVoice).clickItem(2)
            activity.findViewById<View>(R.id.btnSave).performClick()
            return File(savedFileIntent(activity).getStringExtra("FILE_PATH")!!)
        }
        // Saving the same source again must not overwrite: the second name extends the first, and
        // Studio then holds exactly these two files.
        val first = save()
        val second = save()
        assertTrue(second.name.startsWith("VoiceChanger_voice.wav") && second != first)
        assertEquals(setOf(first.name, second.name), studio.list()!!.toSet())
        assertTrue(soundDiffers(source, second))
    }

    @Test
    fun freeSavesAreCountedThenTheWatchDialogShows() {
        // SharePref falls back to this constant when nothing is stored, so the test starts with
        // one free save.
        Constants.FREE_TIME_USE_VOICE_EFFECT = 1
        val activity = openEffect(voice())
        val save = activity.findViewById<View>(R.id.btnSave)
        setOnline(false)
        // An offline save shows the network error and leaves the free save unspent.
        save.performClick()
        assertEquals(app.getString(R.string.txt_network_error), ShadowToast.getTextOfLatestToast())
        assertEquals(1, SharePref(app).freeTimeSaveVoiceEffect)

        setOnline(true)
        save.performClick()
        assertEquals(0, SharePref(app).freeTimeSaveVoiceEffect)
        val output = File(studio, "VoiceChanger_voice.wav")
        while (Thread.getAllStackTraces().keys.any { it.name == "AiSound-save" }) Thread.sleep(50) // rendered, not yet handled
        // Going back while the output is pending shows a dialog; its delete button removes the
        // file, hides the saving overlay and opens no SavedFileActivity.
        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()
        idle()
        assertFalse(output.exists())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_loading_saving).visibility)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // With no free saves left, saving shows a dialog instead; its premium button opens
        // BuyPremiumActivity.
        save.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnGotoPremium).performClick()
        assertEquals(BuyPremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        save.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnWatchVideo).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutLoadingAds).visibility)
        // Six seconds of looper time later the ad loading layout is hidden, a load-failure toast
        // shows and still nothing has been saved.
        idle(6)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutLoadingAds).visibility)
        assertEquals("Ads load fail, try again!", ShadowToast.getTextOfLatestToast())
        assertFalse(output.exists())
    }

    @Test
    fun adjustmentRowFollowsTheChosenEffectAndBackAsksToStay() {
        val activity = openEffect(voice())
        val list = activity.findViewById<RecyclerView>(R.id.rvChangeVoice)
        // The voice list is complete at 24 items; waitUntil with step 0 runs only tasks already
        // due.
        waitUntil { list.adapter!!.itemCount == 24 }
        fun rowAt(position: Int): View {
            // View type 2 is the adjustment row, so rowAt also checks where that row sits.
            assertEquals(2, list.adapter!!.getItemViewType(position))
            return list.itemAt(position)
        }
        assertEquals(View.GONE, rowAt(3).findViewById<View>(R.id.lnBass).visibility)

        list.clickItem(5) // Boy, after the row at 3: the row moves under Boy's grid row
        assertEquals(23 + 1, list.adapter!!.itemCount)
        // Boy's adjustments open at pitch 120 and speed 105 with echo delay hidden; resetAll
        // brings a pitch moved to 50 back to 120.
        val boy = rowAt(6)
        val pitch = boy.findViewById<SeekBar>(R.id.sbPitchSifting)
        assertEquals(120, pitch.progress)
        assertEquals(105, boy.findViewById<SeekBar>(R.id.sbSpeed).progress)
        assertEquals(View.GONE, boy.findViewById<View>(R.id.lnEchoDelay).visibility)
        pitch.progress = 50
        boy.findViewById<View>(R.id.resetAll).performClick()
        assertEquals(120, pitch.progress)

        list.clickItem(4) // Boy again closes its row
        assertEquals(23, list.adapter!!.itemCount)

        // Back without saving asks whether to leave; the leave button finishes the screen.
        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnLeave).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unreadableTrackShowsPlayFailed() {
        // A zero-byte track makes setup end on the failure dialog, recognised by its select-file
        // button.
        val empty = File(Environment.getExternalStorageDirectory(), "empty.mp3").apply { writeBytes(ByteArray(0)) }
        val screen = Robolectric.buildActivity(AudioVoiceEffectActivity::class.java,
            Intent(app, AudioVoiceEffectActivity::class.java).putExtra("TRACKS", empty.path)).setup()
        val failed = ShadowDialog.getLatestDialog()
        assertTrue(failed.findViewById<View>(R.id.btnSelectFile) != null)
        // The file is readable now: trying again closes the dialog and plays it.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=300:duration=2", empty.path)
        // Robolectric's MediaMetadataRetriever reports only metadata registered for a path, so the
        // 2000 ms duration is added by hand.
        ShadowMediaMetadataRetriever.addMetadata(empty.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        failed.findViewById<View>(R.id.btnTryAgain).performClick()
        idle()
        assertFalse(failed.isShowing)
        assertTrue(AiSound.isPlay())
        screen.get().findViewById<View>(R.id.ivPauseAudio).performClick() // its progress polling would outlive the test
    }

    @Test
    fun ambientMixIsNamedAfterTheSourceAndKeepsItsExtension() {
        // Port 0 lets the local server take any free port; the URL it returns becomes the host for
        // ambient downloads.
        Constants.BASE_URL_HOST = AmbientServer.start(0)
        // ShadowMediaPlayer prepares only data sources registered with media info, here 10,000 ms
        // long and ready with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constants.BASE_URL_HOST + "voicechanger/ambient_sound/ambient_5.mp3"),
            ShadowMediaPlayer.MediaInfo(10_000, 0))
        setOnline(true)
        val source = voice()
        val outputs = (1..2).map {
            val activity = openEffect(source)
            activity.findViewById<ViewPager2>(R.id.viewPager_voice).currentItem = 1
            waitUntil(20) { activity.findViewById<RecyclerView>(R.id.rvAmbient)?.adapter?.itemCount == 12 }
            activity.findViewById<RecyclerView>(R.id.rvAmbient).clickItem(5)
            val url = BaseVoiceEffectActivity::class.java.getDeclaredField("url").apply { isAccessible = true }
            waitUntil { url.get(activity) != null } // the ambient player is set up on a worker
            activity.findViewById<View>(R.id.btnSave).performClick()
            File(savedFileIntent(activity).getStringExtra("FILE_PATH")!!)
        }
        // Ambient saves use the prefix "AudioChange_" with the source name first; once that name
        // is taken the second gets digits instead, and the voice-only name is never written.
        assertEquals("AudioChange_voice.wav", outputs[0].name)
        assertTrue(outputs[1].name.matches(Regex("AudioChange_\\d+\\.wav")))
        assertFalse(File(studio, "VoiceChanger_voice.wav").exists())
        assertTrue(soundDiffers(source, outputs[1]))
    }

    @Test
    fun choosingAmbientSoundsQuicklyKeepsOnePlayer() {
        for (n in 5..6) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(baseUrl + "voicechanger/ambient_sound/ambient_$n.mp3"),
            ShadowMediaPlayer.MediaInfo(10_000, 0))
        // The lock covers both the thread that creates players and the test thread that reads the
        // list.
        val players = ArrayList<MediaPlayer>()
        val second = CountDownLatch(1)
        ShadowMediaPlayer.setCreateListener { player, _ ->
            // the first stream is slow: its player waits (up to a second) for the next choice
            if (synchronized(players) { players += player; players.size == 1 }) second.await(1, TimeUnit.SECONDS) else second.countDown()
        }
        setOnline(true)
        val activity = openEffect(voice())
        activity.findViewById<ViewPager2>(R.id.viewPager_voice).currentItem = 1
        waitUntil(20) { activity.findViewById<RecyclerView>(R.id.rvAmbient)?.adapter?.itemCount == 12 }
        activity.findViewById<RecyclerView>(R.id.rvAmbient).clickItem(5)
        activity.findViewById<RecyclerView>(R.id.rvAmbient).clickItem(6)
        val scope = BaseVoiceEffectActivity::class.java.getDeclaredField("mediaPlayerAmbientScope").apply { isAccessible = true }
        // Done when both players exist and no coroutine is left in the screen's private ambient
        // scope, read by reflection.
        waitUntil { synchronized(players) { players.size == 2 } && (scope.get(activity) as CoroutineScope).coroutineContext[Job]!!.children.none() }
        // Only one player is outside the END state, so the quicker second choice released the
        // first player.
        assertEquals(1, players.count { shadowOf(it).state != ShadowMediaPlayer.State.END })
        activity.findViewById<View>(R.id.ivPauseAudio).performClick() // its progress polling would outlive the test
    }
}
