/*
 * Collects small helpers for activities and views: millisecond duration text, the splash screen's
 * version gate in front of an ads callback, getters that hand out helper objects, Glide loading,
 * dialog setup, trimmed text checks, two-tab ViewPager2 wiring and immersive mode. The functions
 * share no state; each works only on its receiver and arguments.
 */
package com.example.voicechanger.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.example.voicechanger.BuildConfig
import com.example.voicechanger.R
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.call_back.OnPageSelectedChange
import com.example.voicechanger.database.DataManager
import com.example.voicechanger.screen.main.SplashActivity
import com.google.android.material.tabs.TabLayout

/**
 * Treats du as milliseconds: minutes are du / 60000 and seconds the remainder / 1000, so 125000
 * gives "02:05"; minutes do not wrap at 60, so 3725000 gives "62:05".
 */
fun strFormatDuration(du: Long): String {
    return String.format("%02d:%02d", du / 60000, du % 60000 / 1000)
}

/**
 * Compares BuildConfig.VERSION_CODE with two thresholds: at or above both, showAds runs at once
 * with no dialog; at or above only the minimum, Do Later is shown and both it and Continue dismiss
 * and run showAds; below the minimum, Continue finishes the activity.
 */
fun SplashActivity.showUpdateVersionDialog(showAds: () -> Unit) {
    // Read by the Continue listener at click time, so it must be set before the dialog is shown;
    // it stays true, closing the activity, unless the optional-update branch clears it.
    var isCloseApp = true
    val dialog = Utils.onCreateDialog(this, R.layout.dialog_update_version, false)
    dialog.findViewById<TextView>(R.id.btnGotoStore).setOnClickListener {
        Utils.goToCHPlay(this)
    }
    dialog.findViewById<ImageView>(R.id.btnContinue).setOnClickListener {
        if (isCloseApp) {
            this.finish()
        } else {
            dialog.dismiss()
            showAds.invoke()
        }
    }
    dialog.findViewById<TextView>(R.id.btnDoLater).setOnClickListener {
        dialog.dismiss()
        showAds.invoke()
    }
    when {
        BuildConfig.VERSION_CODE >= Constants.MINIMUM_VERSION_CODE && BuildConfig.VERSION_CODE >= Constants.CURERENT_VERSION_CODE -> {
            showAds.invoke()
        }
        BuildConfig.VERSION_CODE >= Constants.MINIMUM_VERSION_CODE -> {
            dialog.findViewById<TextView>(R.id.btnDoLater).visibility = View.VISIBLE
            isCloseApp = false
            // AdsManager's timer is stopped in both dialog branches, but not in the branch that
            // calls showAds directly.
            AdsManager.stopTimer()
            dialog.show()
        }
        else -> {
            AdsManager.stopTimer()
            dialog.show()
        }
    }
}

/**
 * Each of these getters builds a new object on every access, so two reads give two separate
 * instances and nothing is cached on the activity.
 */
val AppCompatActivity.mySharePreferences: SharePref
    get() {
        return SharePref(this)
    }

val AppCompatActivity.permissionManager: PermissionManager
    get() {
        return PermissionManager(this)
    }

val AppCompatActivity.dataManager: DataManager
    get() {
        return DataManager(this)
    }

val AppCompatActivity.customDialog: CustomDialog
    get() {
        return CustomDialog()
    }

val AppCompatActivity.fistOpenAppSharePre get() = CheckFirstOpenApp(this)

val Context.deviceAudioManager: AudioManager
    get() {
        return this.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

/**
 * Placeholder and error use the same drawable, so ic_folder shows while loading and stays if the
 * path cannot be loaded.
 */
fun Context.loadGlideByPath(path: String, iv: ImageView) {
    Glide.with(this)
        .load(path)
        .transition(DrawableTransitionOptions.withCrossFade())
        .fitCenter()
        .placeholder(R.drawable.ic_folder)
        .error(R.drawable.ic_folder)
        .into(iv)
}

fun Context.loadGlideByResource(rs: Int, iv: ImageView) {
    Glide.with(this)
        .load(rs)
        .transition(DrawableTransitionOptions.withCrossFade())
        .fitCenter()
        .placeholder(R.drawable.ic_mw_audio)
        .error(R.drawable.ic_mw_audio)
        .into(iv)
}

/**
 * Width is set to MATCH_PARENT and height to WRAP_CONTENT after the content is set, and the window
 * background is made transparent so only the layout's own background is drawn.
 */
fun Context.onCreateDialog(layout: Int, isCanceledOnTouchOutside: Boolean = true): Dialog {
    val dialog = Dialog(this)
    dialog.setContentView(layout)
    dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
    dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return dialog
}

/**
 * These checks trim first, so text of only spaces or line breaks counts as empty.
 */
fun EditText.isNotEmpty(): Boolean {
    return this.text.toString().trim().isNotEmpty()
}

fun TextView.isNotEmpty(): Boolean {
    return this.text.toString().trim().isNotEmpty()
}

fun TextView.isEmpty(): Boolean {
    return this.text.toString().trim().isEmpty()
}

val TextView.textString: String
    get() {
        return this.text.toString().trim()
    }

/**
 * Keeps tabs and pages in step both ways: a tab tap sets currentItem, and a page change, swipes
 * included, selects the matching tab, which runs onTabSelected and sets the same item again;
 * reselection does nothing, ending the round trip. Only two tabs are added, whatever the adapter's
 * item count.
 */
fun setUpViewPager2(tab1: String, tab2: String, isUserInputEnabled: Boolean, fragmentStateAdapter: FragmentStateAdapter,
                    viewPager2: ViewPager2,
                    tabLayout: TabLayout,
                    onPageSelectedChange: OnPageSelectedChange?,
                    isLoadAllTab: Boolean = true) {
    if (isLoadAllTab) {
        // A limit of 2 keeps up to two pages on each side of the current one created, so with two
        // tabs neither fragment is rebuilt on a switch.
        viewPager2.offscreenPageLimit = 2
    }
    viewPager2.isUserInputEnabled = isUserInputEnabled
    viewPager2.adapter = fragmentStateAdapter
    tabLayout.addTab(tabLayout.newTab().setText(tab1))
    tabLayout.addTab(tabLayout.newTab().setText(tab2))
    tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab != null) {
                onPageSelectedChange?.onTabSelected(tab)
                val animation = AnimationUtils.loadAnimation(viewPager2.context, R.anim.anim_shake)
                tab.view.startAnimation(animation)
                viewPager2.currentItem = tab.position
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    })
    viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            onPageSelectedChange?.onPageViewPagerChange(position)
            super.onPageSelected(position)
            tabLayout.selectTab(tabLayout.getTabAt(position))
        }
    })
}

/**
 * Lays content out behind the bars, then re-applies hiding flags whenever the FULLSCREEN bit is
 * cleared, so bars the user brings back are hidden again.
 */
fun AppCompatActivity.hideBottomNavigationBar() {
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    window.statusBarColor = ContextCompat.getColor(this.applicationContext, R.color.color_transparent_white)
    window.decorView.setOnSystemUiVisibilityChangeListener {
        if ((it and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }
}

fun Context.getUrlFromDrawable(i: Int): String {
    return "android.resource://" + this.packageName + "/raw/" + i
}
