/*
 * Base for Robolectric tests: it starts the app's declared content providers before each test and
 * offers helpers that advance the main looper and collect visible text. JUnit runs this @Before
 * before any @Before in a subclass.
 */
package com.example.voicechanger

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.gun0912.tedpermission.provider.TedPermissionProvider
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host's part of a run: a device creates the manifest's content providers before any
 * activity, which Robolectric leaves to the test.
 */
abstract class AppHost {
    @Before
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        // Each listed provider is built with its no-argument constructor; attachInfo hands it the
        // app and its ProviderInfo and runs its onCreate.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, it) }
        check(TedPermissionProvider.context != null)
    }

    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun texts(activity: Activity): List<String> {
        val found = ArrayList<String>()
        fun walk(view: View) {
            // A hidden view ends the walk for its whole subtree, so text inside GONE or INVISIBLE
            // layouts is never collected.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }
}
