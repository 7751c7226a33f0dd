package com.example.voicechanger

import com.example.voicechanger.language.activity.LanguageActivity
import com.example.voicechanger.screen.main.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start as a user meets it: the launcher activity of the manifest on a fresh install.
 * It also prints the screen reached and its texts (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner::class)
class StartAppTest : AppHost() {

    @Test
    fun freshInstallGoesFromSplashToLanguageScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(3)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, next.component?.className)
        val reached = Robolectric.buildActivity(LanguageActivity::class.java, next).setup().get()
        println("Started ${SplashActivity::class.java.simpleName}, reached ${reached.javaClass.simpleName}: ${texts(reached)}")
    }
}
