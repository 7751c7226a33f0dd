/*
 * Drives the first-run path in Robolectric: splash, language choice, permission screen, intro and
 * Home, plus the routes taken by a second start, a recreated screen, an interrupted splash and a
 * remote version check. Each hop goes through next(), which pops the intent the current screen
 * started, asserts its target class and clear-task flag, and builds the following screen from that
 * same intent. First-run state sits in CheckFirstOpenApp, ChangeLanguage and the granted
 * permissions. Tests steer the splash through Constants fields and remoteconfig.* system
 * properties, which restore puts back after each test.
 */
package com.example.voicechanger

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.language.activity.LanguageActivity
import com.example.voicechanger.screen.intro.IntroActivity
import com.example.voicechanger.screen.main.MainActivity
import com.example.voicechanger.screen.main.SplashActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.util.ChangeLanguage
import com.example.voicechanger.util.CheckFirstOpenApp
import com.example.voicechanger.util.PermissionManager
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FirstRunTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new CheckFirstOpenApp wraps the application on each use; tests call its setters to mark
     * first-run steps as already done.
     */
    private val firstOpen get() = CheckFirstOpenApp(app)

    @After
    fun restore() {
        // Constants is a shared object that outlives one test, so the version codes go back to 9
        // and 10 and intro-after-permission to true, the values the other tests start from.
        listOf("minimum_version", "current_version", "is_show_intro_after_permission").forEach { System.clearProperty("remoteconfig.$it") }
        Constants.MINIMUM_VERSION_CODE = 9
        Constants.CURERENT_VERSION_CODE = 10
        Constants.IS_SHOW_INTRO_AFTER_PERMISSION = true
    }

    /**
     * setup() runs the whole lifecycle, then idle(3) runs before returning, so next() can read
     * whatever screen the splash has started by then.
     */
    private fun splash(): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { idle(3) }

    /** The screen [from] started, opened with the intent it was given; a first-run hop clears the task. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>, clearsTask: Boolean = true): T {
        // Robolectric hands out each started intent once, so a later call on the same screen reads
        // the intent started after this one.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        // In Kotlin the infix and binds tighter than !=, so this tests the CLEAR_TASK bit alone;
        // hops such as intro to Home pass clearsTask = false.
        assertEquals(clearsTask, intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Building from the popped intent, not a fresh one, keeps the extras and flags the caller
        // put in.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun firstRunReachesHomeThroughTheScreensAndASecondStartGoesStraightThere() {
        val language = next(splash(), LanguageActivity::class.java)
        // Row 1 is the language the final assertion reads back as fr; the tick button confirms the
        // choice.
        language.findViewById<RecyclerView>(R.id.rvLanguage).getChildAt(1).performClick()
        click(language, R.id.btnTickLanguage)
        val permission = next(language, PermissionActivity::class.java)
        // Storage and RECORD_AUDIO are granted before the switch is tapped, so the switch sets
        // RESULT_OK straight away.
        shadowOf(app).grantPermissions(*PermissionManager.getStoragePermissions(), RECORD_AUDIO)
        click(permission, R.id.swStoragePermission)
        assertEquals(Activity.RESULT_OK, shadowOf(permission).resultCode)
        click(permission, R.id.tvGrantPermission)
        val intro = next(permission, IntroActivity::class.java)
        // The first Next moves through the intro and the second starts Home, the one hop in this
        // run that keeps the task.
        repeat(2) { click(intro, R.id.btnNext) }
        next(intro, MainActivity::class.java, clearsTask = false)
        // With the first run finished, a new splash skips every first-run screen and clears the
        // task to Home.
        next(splash(), MainActivity::class.java)
        assertEquals("fr", ChangeLanguage.getLanguageCode(app))
    }

    @Test
    fun splashAndIntroRouteByTheFirstRunFlagsAndPermissions() {
        // With the language marked as chosen, the splash starts at the permission screen, because
        // RECORD_AUDIO is not yet granted.
        firstOpen.setSetLanguage(true)
        next(splash(), PermissionActivity::class.java)
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        // Granting RECORD_AUDIO alone is enough for the next splash to go to Home.
        next(splash(), MainActivity::class.java)
        // Intro before permission: the intro goes on to the permission screen, which then ends the first run at Home.
        System.setProperty("remoteconfig.is_show_intro_after_permission", "false")
        // With the remote flag false, the splash opens the intro first even though RECORD_AUDIO is
        // already granted.
        val intro = next(splash(), IntroActivity::class.java)
        click(intro, R.id.btnNext)
        assertFalse(intro.isFinishing)
        click(intro, R.id.btnNext)
        // The intent is popped by hand instead of through next() so the screen can be built with
        // recreate() in between.
        val intent = shadowOf(intro).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, intent.component?.className)
        // Turning the device recreates the screen; it stays the first run's.
        val permission = Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().recreate().get()
        assertEquals(View.GONE, permission.findViewById<View>(R.id.imgPermission).visibility)
        click(permission, R.id.tvGrantPermission)
        // Grant permission now ends the intro-first run at Home with a cleared task.
        next(permission, MainActivity::class.java)
        next(splash(), MainActivity::class.java)
    }

    @Test
    fun splashLeftBeforeTheConfigAnswersGoesOnWhenTheUserComesBack() {
        // The lifecycle is built step by step instead of with setup(), so the splash can be paused
        // and stopped before any idling delivers its config answer.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().start().resume()
        splash.pause().stop() // switched away before the fetch's answer is delivered
        splash.restart().start().resume()
        idle(3)
        next(splash.get(), LanguageActivity::class.java)
    }

    @Test
    fun permissionScreenOpenedFromAFeatureReturnsItsResult() {
        firstOpen.setFistOpenPermission(true)
        // As RecorderActivity opens it for the video tab: the camera is what counts, no back arrow.
        val video = Robolectric.buildActivity(PermissionActivity::class.java, Intent(app, PermissionActivity::class.java)
            .putExtra(Constants.PERMISSION_VIDEO, false).putExtra(Constants.PERMISSION_OPEN_ARROW_BACK, false)).setup().get()
        assertEquals(View.GONE, video.findViewById<View>(R.id.imgPermission).visibility)
        shadowOf(app).grantPermissions(*PermissionManager.getStoragePermissions())
        click(video, R.id.swCameraPermission)
        // Storage is already held, so the camera switch asks the system for CAMERA alone.
        assertEquals(listOf(CAMERA), shadowOf(video).lastRequestedPermission.requestedPermissions.toList())
        // Drops anything the switch tap started, so the later assertNull sees only what Grant
        // permission starts.
        shadowOf(video).clearNextStartedActivities()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(video).resultCode)
        shadowOf(app).grantPermissions(CAMERA)
        // The video request code's callback is called directly, as the system would call it after
        // its dialog.
        video.onRequestPermissionsResult(Constants.CODE_REQUEST_VIDEO, arrayOf(CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(Activity.RESULT_OK, shadowOf(video).resultCode)
        click(video, R.id.tvGrantPermission)
        // Opened from a feature, Grant permission finishes the screen and starts nothing, leaving
        // the caller to read the result.
        assertTrue(video.isFinishing)
        assertNull(shadowOf(video).nextStartedActivity)
        // As the storage callers open it: storage granted gives RESULT_OK at once, back arrow shown.
        val storage = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, storage.findViewById<View>(R.id.imgPermission).visibility)
        assertEquals(Activity.RESULT_OK, shadowOf(storage).resultCode)
    }

    @Test
    fun updateDialogFollowsTheVersionCodes() {
        // Shipped defaults: every Constants value keeps its starting value and no dialog shows.
        val fields = Constants::class.java.declaredFields.onEach { it.isAccessible = true }
        val before = fields.map { it.get(Constants) }
        next(splash(), LanguageActivity::class.java)
        assertEquals(before, fields.map { it.get(Constants) })
        assertNull(ShadowDialog.getLatestDialog())
        // Sets both version codes, runs a splash, checks that it started no screen and that a
        // dialog shows, and returns both so each case can click and then inspect the splash.
        fun start(minimum: Int, current: Int): Pair<SplashActivity, android.app.Dialog> {
            System.setProperty("remoteconfig.minimum_version", "$minimum")
            System.setProperty("remoteconfig.current_version", "$current")
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            idle(3)
            assertNull(shadowOf(splash).nextStartedActivity)
            return splash to ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
        }
        // Below the current version: optional, "do later" goes on.
        val (later, optional) = start(21, 22)
        assertEquals(View.VISIBLE, optional.findViewById<View>(R.id.btnDoLater).visibility)
        optional.findViewById<View>(R.id.btnDoLater).performClick()
        assertFalse(optional.isShowing)
        idle(3)
        // After Do later closes the dialog and idle(3) runs, the same splash goes on to the
        // language screen.
        next(later, LanguageActivity::class.java)
        // Below the minimum: forced, Continue closes the app.
        val (closed, forced) = start(22, 22)
        assertEquals(View.GONE, forced.findViewById<View>(R.id.btnDoLater).visibility)
        forced.findViewById<View>(R.id.btnContinue).performClick()
        assertTrue(closed.isFinishing)
        idle(3)
        assertNull(shadowOf(closed).nextStartedActivity)
    }

    @Test
    fun chosenLanguageIsStoredTickedAndShownOnHomeFromTheDrawer() {
        // Storing fr and marking the language chosen makes Home open directly, so the language
        // screen is reached only from the drawer.
        ChangeLanguage.setLanguageCode(app, "fr")
        firstOpen.setSetLanguage(true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<NavigationView>(R.id.nav_new).menu.performIdentifierAction(R.id.nav_languages, 0)
        val language = next(home, LanguageActivity::class.java, clearsTask = false)
        val rows = language.findViewById<RecyclerView>(R.id.rvLanguage)
        // Only row 1, fr, shows its tick; every other tick is INVISIBLE rather than GONE.
        assertEquals((0 until rows.childCount).map { if (it == 1) View.VISIBLE else View.INVISIBLE },
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<View>(R.id.ivTickLg).visibility })
        assertEquals(View.VISIBLE, language.findViewById<View>(R.id.ivBack).visibility)
        // Row 2 is de: the tick button stores it under keyLang and restarts Home with a cleared
        // task.
        rows.getChildAt(2).performClick()
        click(language, R.id.btnTickLanguage)
        assertEquals("de", app.getSharedPreferences("VoiceChanger", 0).getString("keyLang", null))
        val newHome = next(language, MainActivity::class.java)
        // The new Home's first locale is de, so the stored code is applied and not only saved.
        assertEquals("de", newHome.resources.configuration.locales[0].language)
    }
}
