/*
 * Exercises the home screen in both layouts chosen by Constants.IS_SHOW_NEW_UI_MAIN: feature
 * buttons, toolbar icons, drawer items, the rating dialog, the double Back to exit and the share
 * prompt tied to the save count. home() sets the layout flag before building the activity, and
 * restore sets it back to the new layout. started() pops Robolectric's next started intent and
 * dialog() asserts that the latest dialog is showing, so each check sees the effect of the step
 * just before it.
 */
package com.example.voicechanger

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.language.activity.LanguageActivity
import com.example.voicechanger.screen.BuyPremiumActivity
import com.example.voicechanger.screen.main.MainActivity
import com.example.voicechanger.screen.my_studio.MyStudioActivity
import com.example.voicechanger.screen.open_audio.OpenAudioActivity
import com.example.voicechanger.screen.recording.RecorderActivity
import com.example.voicechanger.screen.setting.RecordingSettingsActivity
import com.example.voicechanger.screen.text_to_audio.TextToAudioActivity
import com.example.voicechanger.util.SharePref
import com.google.android.material.navigation.NavigationView
import com.willy.ratingbar.ScaleRatingBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        Constants.IS_SHOW_NEW_UI_MAIN = true
    }

    private fun home(newUi: Boolean = true): MainActivity {
        // Set before the activity is built, so this Home is created with the chosen layout.
        Constants.IS_SHOW_NEW_UI_MAIN = newUi
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Pops the next started intent: repeated calls see screens in the order they were started, and
     * get null once none is left.
     */
    private fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    private fun drawer(home: MainActivity, item: Int) =
        home.findViewById<NavigationView>(R.id.nav_new).menu.performIdentifierAction(item, 0)

    /**
     * Fails unless the most recent dialog is showing, so a click that opens no dialog fails here.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    @Test
    fun featureButtonsOfBothLayoutsOpenTheirScreensOverHome() {
        val screens = listOf(RecorderActivity::class.java, OpenAudioActivity::class.java, MyStudioActivity::class.java,
            TextToAudioActivity::class.java, RecordingSettingsActivity::class.java)
        val newIds = listOf(R.id.feature_record_new, R.id.feature_sound_effect_new, R.id.feature_my_works_new, R.id.frTextToAudio_new, R.id.feature_setting_new)
        val oldIds = listOf(R.id.feature_record, R.id.feature_sound_effect, R.id.feature_my_works, R.id.frTextToAudio, R.id.feature_setting)
        // Both layouts must open the same five screens, matched by position to each layout's own
        // button ids.
        for ((newUi, ids) in listOf(true to newIds, false to oldIds)) {
            val home = home(newUi)
            ids.zip(screens).forEach { (id, screen) ->
                home.findViewById<View>(id).performClick()
                assertEquals(screen.name, started(home)?.component?.className)
            }
            assertFalse(home.isFinishing)
            // No ad loads here, so the native template (and the old layout's banner) hide.
            val ads = if (newUi) listOf(R.id.myTemplate_new_pos_4) else listOf(R.id.myTemplate, R.id.adView)
            ads.forEach { assertEquals(View.GONE, home.findViewById<View>(it).visibility) }
        }
    }

    @Test
    fun toolbarIconsOpenPremiumTipsAndTheDrawer() {
        val home = home()
        home.findViewById<View>(R.id.iv_premium).performClick()
        assertEquals(BuyPremiumActivity::class.java.name, started(home)?.component?.className)
        home.findViewById<View>(R.id.iv_tip).performClick()
        val tip = dialog()
        tip.findViewById<View>(R.id.tvGotIt).performClick()
        // Got it dismisses the tip, and the next tap shows that same Dialog object again instead
        // of building another.
        assertFalse(tip.isShowing)
        home.findViewById<View>(R.id.iv_tip).performClick()
        assertTrue(tip.isShowing)
        home.findViewById<View>(R.id.menu_nav).performClick()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout_new)
        idle(1)
        drawer.computeScroll() // the slide's frame, which a device draws and Robolectric does not
        idle()
        assertTrue(drawer.isDrawerOpen(Gravity.START))
    }

    @Test
    fun drawerItemsDoWhatTheirMenuEntriesSay() {
        val home = home()
        // Settings, languages and upgrade each open their screen directly from the drawer.
        mapOf(R.id.nav_setting to RecordingSettingsActivity::class.java, R.id.nav_languages to LanguageActivity::class.java,
            R.id.nav_upgrade to BuyPremiumActivity::class.java).forEach { (item, screen) ->
            drawer(home, item)
            assertEquals(screen.name, started(home)?.component?.className)
        }
        drawer(home, R.id.nav_how_to_use)
        dialog().findViewById<View>(R.id.tvGotIt).performClick()
        drawer(home, R.id.nav_share)
        dialog().findViewById<View>(R.id.btnShareNow).performClick()
        // Share Now starts a chooser whose wrapped intent carries Constants.DEEP_LINK_SHARE as its
        // text.
        val chooser = started(home)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Constants.DEEP_LINK_SHARE, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        drawer(home, R.id.nav_rate)
        dialog().findViewById<View>(R.id.rateus)
        drawer(home, R.id.nav_feedback)
        assertEquals("mailto:", started(home)?.dataString)
    }

    @Test
    fun rateDialogNeedsAStarAndSendsHighRatingsToTheStoreAndLowOnesToFeedback() {
        val home = home()
        // A rating of 4 goes to the store page for this package and a rating of 3 to a mailto:
        // intent, so the split lies between those two values.
        for ((stars, target) in listOf(4f to "market://details?id=${app.packageName}", 3f to "mailto:")) {
            drawer(home, R.id.nav_rate)
            val rate = dialog()
            val rateNow = rate.findViewById<View>(R.id.btnRateNow)
            // Rate Now stays disabled until a rating is set.
            assertFalse(rateNow.isEnabled)
            rate.findViewById<ScaleRatingBar>(R.id.rateus).rating = stars
            assertTrue(rateNow.isEnabled)
            rateNow.performClick()
            assertFalse(rate.isShowing)
            assertEquals(target, started(home)?.dataString)
        }
        // Rated from the drawer: the first Back still asks.
        home.onBackPressed()
        assertTrue(dialog().findViewById<View>(R.id.rateus) != null)
    }

    @Test
    fun backAsksForARatingFirstThenLeavesOnlyOnTwoPressesWithinTwoSeconds() {
        val home = home()
        home.onBackPressed()
        val rate = dialog()
        // A rating given from Back's own dialog counts as the answer, so the next Back shows the
        // press-again toast instead of the dialog.
        rate.findViewById<ScaleRatingBar>(R.id.rateus).rating = 5f
        rate.findViewById<View>(R.id.btnRateNow).performClick()
        home.onBackPressed()
        assertEquals(app.getString(R.string.txt_press_again_to_exit), ShadowToast.getTextOfLatestToast())
        idle(3)
        // With idle(3) after the toast press, this press does not pair with it and Home stays; the
        // press right after it finishes Home.
        home.onBackPressed()
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
        // The answer is kept: a new Home goes straight to the double press.
        val again = home()
        again.onBackPressed()
        // No new dialog was built; the latest is still the earlier rating dialog, so a new Home
        // goes straight to the double press.
        assertSame(rate, ShadowDialog.getLatestDialog())
        again.onBackPressed()
        assertTrue(again.isFinishing)
    }

    @Test
    fun sharePromptOpensOnceWhenTheSaveCountReachesTheSetting() {
        val prefs = SharePref(app)
        // One save short of the setting, Home is built and shows no dialog.
        repeat(Constants.TIMES_USE_SAVE_VOICE_TO_SHOW_SHARE_DIALOG - 1) { prefs.setTimesSaveVoice() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
        prefs.setTimesSaveVoice()
        // One more save, picked up on the next resume, opens the share dialog.
        controller.pause().resume()
        val share = dialog()
        assertTrue(share.findViewById<View>(R.id.btnShareNow) != null)
        share.dismiss()
        controller.pause().resume()
        assertFalse(share.isShowing)
        // After dismissal another resume neither reshows it nor builds a new dialog, so the prompt
        // opens once.
        assertSame(share, ShadowDialog.getLatestDialog())
    }
}
