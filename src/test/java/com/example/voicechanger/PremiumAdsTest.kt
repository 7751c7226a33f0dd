/*
 * Covers the premium screen, the premium locks on effects and ambient sounds, the spacing between
 * ads, rewarded ads and the welcome-back flow. Purchases are staged through PaidStore, which is
 * cleared afterwards. BillingClientSetup stores the upgrade as an expiry time in seconds in shared
 * preferences, and isUpgraded reads it. The premium screen's image strip keeps reposting itself on
 * the main looper, so its tests run a bounded number of tasks with runTasks instead of idling.
 * restore puts back the AdsManager timing fields captured when the test instance was built, clears
 * Utils.onShow and closes AiSound.
 */
package com.example.voicechanger

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.PaidStore
import com.example.voicechanger.adapter.AmbientSoundAdapter
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.AdsRewardListener
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.MyApplication
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.ads.welcome.WelcomeBackActivity
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.language.activity.LanguageActivity
import com.example.voicechanger.screen.BuyPremiumActivity
import com.example.voicechanger.screen.main.MainActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import io.microshow.aisound.AiSound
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

/** Premium purchase, ad gates and welcome back (issue 10). */
@RunWith(RobolectricTestRunner::class)
class PremiumAdsTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so these are the values from before the test
     * runs, read back by index in restore.
     */
    private val distances = listOf(AdsManager.distanceTimeShowSameAds, AdsManager.distanceTimeShowOtherAds, AdsManager.adsType)

    @After
    fun restore() {
        PaidStore.clear()
        AdsManager.distanceTimeShowSameAds = distances[0]
        AdsManager.distanceTimeShowOtherAds = distances[1]
        AdsManager.adsType = distances[2]
        Utils.onShow = false
        AiSound.close()
    }

    /** The premium screen's strip reposts itself at once: no idling (setup's visible() idles), tasks run one by one. */
    private fun premium(): BuyPremiumActivity {
        val activity = Robolectric.buildActivity(BuyPremiumActivity::class.java).create().start().resume().get()
        runTasks()
        return activity
    }

    /**
     * Thirty single tasks is a fixed bound; running until the queue is empty would never return
     * while the strip keeps reposting.
     */
    private fun runTasks() = repeat(30) { shadowOf(Looper.getMainLooper()).runOneTask() }

    private fun buy(activity: Activity, plan: Int) {
        activity.findViewById<View>(plan).performClick()
        activity.findViewById<View>(R.id.btnBuyPremium).performClick()
        // The plan's row is tapped before buy, so the purchase uses that plan.
        runTasks()
    }

    @Test
    fun buyingWithTheStoreUnpaidUnlocksNothingAndCloseGoesBack() {
        val activity = premium()
        val strip = activity.findViewById<RecyclerView>(R.id.rvScrollImage)
        assertEquals(RecyclerView.HORIZONTAL, (strip.layoutManager as LinearLayoutManager).orientation)
        // The strip is horizontal, already smooth-scrolling, and holds more than five images.
        assertTrue(strip.layoutManager!!.isSmoothScrolling && strip.adapter!!.itemCount > 5)
        assertTrue(activity.findViewById<TextView>(R.id.tvPriceYear).text.startsWith("$29.99/"))
        buy(activity, R.id.layoutSubMonth)
        assertTrue(activity.findViewById<RadioButton>(R.id.rdMonth).isChecked)
        assertFalse(activity.findViewById<RadioButton>(R.id.rdYear).isChecked)
        // With nothing staged in PaidStore, buying checks the monthly plan but leaves the app
        // unupgraded and starts nothing.
        assertFalse(BillingClientSetup.isUpgraded(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPurchaseSetByTestCodeUpgradesForTheChosenPlanAndGoesBackToMain() {
        // The yearly subscription is staged as bought before the screen opens, so buying goes
        // through.
        PaidStore.buy("voice_sub_year")
        val activity = premium()
        buy(activity, R.id.layoutSubYear)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        assertTrue(BillingClientSetup.isUpgraded(app))
        val expiry = app.getSharedPreferences("BillingClientSetup", 0).getLong("TIME_UPGRADE", 0)
        // Expected expiry is now in seconds plus 365 × 24 × 3600 = 31,536,000, one year, with 5
        // seconds allowed for the run.
        assertEquals((System.currentTimeMillis() / 1000 + 365 * 24 * 3600).toDouble(), expiry.toDouble(), 5.0)
    }

    @Test
    fun premiumEffectsAndAmbientSoundsAreLockedUntilAPurchase() {
        setOnline(true)
        val source = voice()
        fun effects(): Pair<Activity, RecyclerView> {
            val activity = openEffect(source)
            val list = activity.findViewById<RecyclerView>(R.id.rvChangeVoice)
            // The effect list counts as ready once it holds 24 rows.
            waitUntil { list.adapter!!.itemCount == 24 }
            return activity to list
        }
        fun ambient(activity: Activity): RecyclerView {
            activity.findViewById<ViewPager2>(R.id.viewPager_voice).currentItem = 1
            // Page 1 of the pager holds the ambient list, waited on until it has 12 sounds.
            waitUntil(20) { activity.findViewById<RecyclerView>(R.id.rvAmbient)?.adapter?.itemCount == 12 }
            return activity.findViewById(R.id.rvAmbient)
        }
        // Reads the visibility of a row's cvPremium view, the premium lock checked below.
        fun badge(list: RecyclerView, position: Int) = list.itemAt(position).findViewById<View>(R.id.cvPremium).visibility
        fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

        val (locked, effects) = effects()
        assertEquals(View.GONE, badge(effects, 20)) // Dark (the adjustment row sits at 3)
        assertEquals(View.VISIBLE, badge(effects, 23)) // Old radio
        // Tapping a locked effect opens the premium screen, and the selection stays on row 0.
        effects.clickItem(23)
        assertEquals(BuyPremiumActivity::class.java.name, opened(locked))
        assertEquals(View.VISIBLE, effects.itemAt(0).findViewById<View>(R.id.ivSelected).visibility)
        assertEquals(2, effects.adapter!!.getItemViewType(3))
        val ambient = ambient(locked)
        assertEquals(View.GONE, badge(ambient, 8))
        assertEquals(View.VISIBLE, badge(ambient, 11)) // Tiger
        ambient.clickItem(11)
        assertEquals(BuyPremiumActivity::class.java.name, opened(locked))
        // currentItem stays -1, so the locked sound is not selected.
        assertEquals(-1, (ambient.adapter as AmbientSoundAdapter).currentItem)
        locked.findViewById<View>(R.id.ivPauseAudio).performClick() // its progress polling would keep the looper busy

        PaidStore.buy("voice_sub_year")
        // Buying on a separate premium screen also makes the effect screen that was locked start
        // Main.
        buy(premium(), R.id.layoutSubYear)
        shadowOf(Looper.getMainLooper().queue).reset() // drops the premium screen's strip, which reposts itself forever
        assertEquals(MainActivity::class.java.name, opened(locked))
        val (paid, paidEffects) = effects()
        // Once upgraded, a new effect screen shows no lock on row 23.
        assertEquals(View.GONE, badge(paidEffects, 23))
        paidEffects.clickItem(23) // Old radio, last: its adjustment row goes at the end
        // Selecting row 23 moves the adjustment row from position 3 to the end, so Old radio
        // shifts from 23 to 22 and position 23 holds the volume SeekBar at 80.
        assertEquals(View.VISIBLE, paidEffects.itemAt(22).findViewById<View>(R.id.ivSelected).visibility)
        assertEquals(80, paidEffects.itemAt(23).findViewById<SeekBar>(R.id.sbVolume).progress)
        val paidAmbient = ambient(paid)
        assertEquals(View.GONE, badge(paidAmbient, 11))
        paidAmbient.clickItem(11)
        // Paid, the sound at 11 becomes currentItem and no premium screen opens.
        assertEquals(11, (paidAmbient.adapter as AmbientSoundAdapter).currentItem)
        assertNull(opened(paid))
    }

    @Test
    fun upgradeLastsUntilTheStoredExpiryInSeconds() {
        val now = System.currentTimeMillis() / 1000
        assertFalse(BillingClientSetup.isUpgraded(app))
        // An expiry 60 seconds ahead counts as upgraded and one second past does not, so
        // isUpgraded compares the stored seconds with the current time.
        BillingClientSetup.updateTimeUpgrade(app, now + 60)
        assertTrue(BillingClientSetup.isUpgraded(app))
        BillingClientSetup.updateTimeUpgrade(app, now - 1)
        assertFalse(BillingClientSetup.isUpgraded(app))
    }

    @Test
    fun homeGateGoesOnToTheChosenScreenAtOnceWithNoAd() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The premium icon's gate starts the premium screen at once and the loading overlay stays
        // GONE.
        AdsManager.loadAds(home)
        idle()
        home.findViewById<View>(R.id.iv_premium).performClick()
        assertEquals(BuyPremiumActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertEquals(View.GONE, home.findViewById<View>(R.id.layoutLoadingAds).visibility)
    }

    @Test
    fun distanceBetweenAdsDependsOnTheKindShownLast() {
        AdsManager.distanceTimeShowSameAds = 30
        AdsManager.distanceTimeShowOtherAds = 10
        AdsManager.adsType = Constants.TYPE_ADS_INTER
        // After an interstitial, true gives the same-kind gap of 30 and false the other-kind gap
        // of 10; after an open ad the two swap.
        assertEquals(listOf(30, 10), listOf(true, false).map { AdsManager.getDistanceTimeShowAds(it) })
        AdsManager.adsType = Constants.TYPE_ADS_OPEN
        assertEquals(listOf(10, 30), listOf(true, false).map { AdsManager.getDistanceTimeShowAds(it) })
    }

    /** A rewarded ad as the ad service would hand one over: watched to the end, or failing to show. */
    private class FilledRewardedAd(val watched: Boolean) : RewardedAd() {
        private var callback: FullScreenContentCallback? = null
        override fun getFullScreenContentCallback() = callback
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
        override fun setOnPaidEventListener(listener: OnPaidEventListener?) {}
        override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
            // An unwatched ad reports that it failed to show and never calls the reward listener.
            if (!watched) return callback!!.onAdFailedToShowFullScreenContent(AdError(0, "", ""))
            // A watched ad grants the reward before reporting dismissal, the order the expected
            // strings spell out.
            listener.onUserEarnedReward(object : RewardItem { override fun getAmount() = 1; override fun getType() = "" })
            callback!!.onAdDismissedFullScreenContent()
        }
    }

    @Test
    fun rewardIsEarnedOnlyFromAWatchedAdAndNoAdLeavesTheWaitToTheScreen() {
        val heard = ArrayList<String>()
        val listener = object : AdsRewardListener {
            override fun onWaitReward() { heard += "wait" }
            override fun onUserEarnedReward() { heard += "earned" }
            override fun onRewardDismissed() { heard += "dismissed" }
        }
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        AdsManager.loadRewardAds(activity)
        idle()
        // With no rewarded ad loaded, only onWaitReward is called, leaving the wait to the screen.
        AdsManager.showAdsReward(activity, listener)
        assertEquals(listOf("wait"), heard)
        // A filled ad is placed through the private mRewardedAd field, because loading in the test
        // yields none.
        val field = AdsManager::class.java.getDeclaredField("mRewardedAd").apply { isAccessible = true }
        for ((watched, expected) in listOf(true to "wait earned dismissed", false to "wait dismissed")) {
            heard.clear()
            field.set(AdsManager, FilledRewardedAd(watched))
            AdsManager.showAdsReward(activity, listener)
            assertEquals(expected, heard.joinToString(" "))
            // In both cases showAdsReward clears the field, so an ad is used once.
            assertNull(field.get(AdsManager))
            idle()
        }
    }

    @Test
    fun returningFromAnotherAppShowsNoWelcomeWithoutAnOpenAdAndTheWelcomeScreenCloses() {
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup()
        // Counts the process lifecycle observers first, so the welcome screen can be shown to
        // leave the count unchanged.
        val observers = (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount
        screen.pause().stop()
        Utils.onShow = true // what the process-stop observer records when another app came to the front
        screen.restart().start().resume()
        // Coming back to the front clears Utils.onShow and, with no open ad, starts no welcome
        // screen.
        assertFalse(Utils.onShow)
        assertNull(shadowOf(screen.get()).nextStartedActivity)
        val welcome = Robolectric.buildActivity(WelcomeBackActivity::class.java).setup().get()
        // Opened directly, the welcome screen shows its welcome text and finishes at once.
        assertTrue(texts(welcome).contains(welcome.getString(R.string.txt_welcome_to_back)) && welcome.isFinishing)
        assertEquals(observers, (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount)
        screen.pause().stop().destroy() // a screen behind the one in front goes
        // Destroying a screen that is not in front leaves the welcome screen as the open-ad
        // manager's last activity.
        assertEquals(welcome.localClassName, MyApplication.appOpenManager.lastActivityName)
    }

    @Test
    fun closedPremiumScreenStopsScrollingItsStrip() {
        val screen = Robolectric.buildActivity(BuyPremiumActivity::class.java).create().start().resume()
        runTasks()
        screen.get().findViewById<View>(R.id.ivClose).performClick()
        screen.pause().stop().destroy()
        runTasks()
        // After Close and destroy, a bounded run leaves the main looper idle, so the strip stopped
        // reposting.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }
}
