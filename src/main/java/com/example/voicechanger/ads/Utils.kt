/*
 * Collects app-wide helpers: loading native and banner ads, forwarding their paid-event revenue to
 * Adjust, showing a "welcome back" open-ad screen, opening store, link, share and email intents,
 * reading media durations, checking connectivity and volume, filtering typed characters and
 * showing a rate dialog. The welcome-back flow shares state across calls: a process-lifecycle
 * observer raises onShow when the app stops while another package is in front. A later
 * showWelcomeBackScreen call consumes the flag and, if all checks pass, stamps
 * AdsManager.lastTimeShowAds through restartTime. isShowOpenAds compares that stamp against the
 * configured interval. Native and collapsible-banner loads skip and hide their views for upgraded
 * users or when the remote switch is off.
 */
package com.example.voicechanger.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.example.voicechanger.R
import com.example.voicechanger.ads.welcome.WelcomeBackActivity
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.util.CustomDialog
import com.example.voicechanger.util.GetFileConvert
import com.example.voicechanger.util.MySharedPreferences
import com.example.voicechanger.util.SettingFile
import com.example.voicechanger.util.SharePref
import com.example.voicechanger.util.deviceAudioManager
import com.example.voicechanger.util.strFormatDuration
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.gun0912.tedpermission.provider.TedPermissionProvider
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.ScaleRatingBar

import java.io.File
import java.io.IOException

object Utils {

    /**
     * Public, so any caller can read or change it; restartTime and the end of the onShow branch in
     * showWelcomeBackScreen are the two places here that clear it.
     */
    var onShow = false
    /**
     * Never reset, so the lifecycle observer is added at most once per process.
     */
    private var isObservingStop = false

    /**
     * context must be non-null, or the !! throws. The window spans the full width, wraps its
     * height and gets a transparent background, so only the layout's own backgrounds are drawn.
     */
    fun onCreateDialog(
        context: Context?,
        layout: Int,
        isCanceledOnTouchOutside: Boolean = true
    ): Dialog {
        val dialog = Dialog(context!!)
        dialog.setContentView(layout)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    /**
     * Tries the store app's market scheme first and falls back to the web page only on
     * ActivityNotFoundException. The fallback start is not guarded, so it throws if no browser
     * handles it either.
     */
    fun goToCHPlay(context: Context) {
        val packageName = context.packageName
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * On failure the same intent is checked with resolveActivity and started only when a handler
     * resolves; otherwise the call does nothing.
     */
    fun openLink(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (anfe: ActivityNotFoundException) {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (webIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(webIntent)
            }
        }
    }

    /**
     * idAds is a string resource holding the ad unit id. When the user is upgraded or the
     * native-ad switch is off, no request is made and the template is hidden. A loaded ad is shown
     * with default styles, and a failed load hides the template.
     */
    fun loadNativeAds(context: Context, template: TemplateView, idAds: Int) {
        if (!BillingClientSetup.isUpgraded(context) && AdsManager.getIsShowNativeAds()) {
            val adLoader = AdLoader.Builder(context, context.getString(idAds))
                .forNativeAd { ad ->
                    val styles = NativeTemplateStyle.Builder().build()
                    template.setStyles(styles)
                    template.visibility = View.VISIBLE
                    template.setNativeAd(ad)

                    // Each paid event reports its micro-unit value and currency to Adjust through
                    // setTrackRevenueByAdjust.
                    ad.setOnPaidEventListener {
                        setTrackRevenueByAdjust(
                            it.valueMicros,
                            it.currencyCode
                        )
                    }
                }
                .withAdListener(
                    object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            template.visibility = View.GONE
                        }
                    }
                )
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .build()
                )
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            template.visibility = View.GONE
        }
    }

    /**
     * Unlike loadCollapseBannerAds, this loads with no premium or switch check and attaches no
     * paid-event listener; it only hides the view on a failed load.
     */
    fun loadBannerAds(mAdView: AdView) {
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mAdView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mAdView.visibility = View.GONE
            }
        }
    }


    /**
     * Returns the package of the newest foreground event, or an empty string when none is found.
     * Before Lollipop it reads the top task from getRunningTasks(1).
     */
    private fun getLauncherTopApp(context: Context): String {
        var topPackageName: String? = ""
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val runningTaskInfo = activityManager.getRunningTasks(1)
            if (runningTaskInfo != null && runningTaskInfo.isNotEmpty()) {
                topPackageName = runningTaskInfo[0].topActivity!!.packageName
            }
        } else {
            val time = System.currentTimeMillis()

            val event = UsageEvents.Event()
            // scan the events of the last 10 seconds
            val usageEvents = usageStatsManager.queryEvents(time - 1000 * 10, time)
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event)
                // Each matching event overwrites the last, so the newest wins. For example, events
                // for package A at now-8s and B at now-2s give B.
                if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    topPackageName = event.packageName
                }
            }
        }
        // Null and empty both collapse to "", so callers never get null.
        return if (!TextUtils.isEmpty(topPackageName)) {
            topPackageName!!
        } else ""
    }

    /**
     * The stamp is in seconds, matching the unit isShowOpenAds subtracts it from.
     */
    private fun restartTime() {
        AdsManager.lastTimeShowAds = System.currentTimeMillis() / 1000
        onShow = false
    }

    /**
     * App open ads
     */

    fun showWelcomeBackScreen(activity: Activity) {
        // onShow is set by the ON_STOP observer registered below once another package has come to
        // the foreground. The checks run in order: readiness, elapsed interval, ad availability,
        // remote switch, premium. Any early return leaves onShow true. The observer is registered
        // once, on the first call, and holds only the application context.
        if (onShow) {
            if (!AdsManager.getIsReadyShowOpenAds()) {
                return
            }
            // When the interval has not passed or no open ad is loaded, control falls through to
            // clear onShow. The screen is then not retried until the next stop raises the flag
            // again.
            if (isShowOpenAds() && MyApplication.appOpenManager.isAdAvailable) {
                if(!AdsManager.getIsShowOpenAds()) {
                    return
                }
                if(BillingClientSetup.isUpgraded(activity)) {
                    return
                }

                // The screen opens before restartTime, so the interval counts from this launch.
                activity.startActivity(Intent(activity, WelcomeBackActivity::class.java))
                restartTime()
            }
            onShow = false
        }
        if (isObservingStop) return
        isObservingStop = true
        val appContext = activity.applicationContext
        // ProcessLifecycleOwner reports ON_STOP for the app as a whole, not for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    val responseActivity = getLauncherTopApp(appContext)
                    // An empty lookup result also differs from the package name, so an unknown
                    // foreground app still raises onShow.
                    if (responseActivity != appContext.packageName) {
                        onShow = true
                    }
                }
            }
        )
    }

    // Whether enough time has passed since the last shown ad
    private fun isShowOpenAds(): Boolean {
        // With lastTimeShowAds 1000, a current time of 1030 and a distance of 30, the difference
        // is 30 >= 30 and the call returns true; at 1029 it returns false.
        val currentTimeStamp = System.currentTimeMillis() / 1000
        return (currentTimeStamp - AdsManager.lastTimeShowAds) >= AdsManager.getDistanceTimeShowAds(
            false
        )
    }

    fun getLanguageCode(context: Context): String {
        val setting = context.getSharedPreferences(Constants.APP_NAME, Context.MODE_PRIVATE)
        // Falls back to "en" when no language has been stored.
        return setting.getString(Constants.KEY_LANG, "en").toString()
    }

    fun setTrackEvent(context: Context, key: String, value: String) {
        val bundle = Bundle()
        // The key serves as both the event name and its single parameter name.
        bundle.putString(key, value)
        FirebaseAnalytics.getInstance(context).logEvent(key, bundle)
    }

    fun changeStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // Dropping translucency and letting the window draw system bar backgrounds is needed for
        // statusBarColor to show. color is a color resource id, not an ARGB value.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(activity, color)
        }
    }

    fun setTrackRevenueByAdjust(revenue: Long, currency: String) {
        val adRevenue = AdjustAdRevenue("admob_sdk")
        // Micro-units become whole units. For example, 1,500,000 divided by 1,000,000 gives 1.5.
        // The division is done in Float, then widened to Double.
        adRevenue.setRevenue((revenue / 1000000f).toDouble(), currency)
        Adjust.trackAdRevenue(adRevenue)
    }

    fun setTrackEventByAdjust(tokenEvent: String) {
        Adjust.trackEvent(AdjustEvent(tokenEvent))
    }

    fun loadCollapseBannerAds(mAdView: AdView, context: Context) {
        if (AdsManager.getIsShowBannerAds() && !BillingClientSetup.isUpgraded(context)) {
            val extras = Bundle()
            // The "collapsible" extra asks the AdMob adapter for a collapsible banner anchored at
            // the bottom.
            extras.putString("collapsible", "bottom")
            val adRequest =
                AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
            mAdView.loadAd(adRequest)
            mAdView.setOnPaidEventListener {
                setTrackRevenueByAdjust(
                    it.valueMicros,
                    it.currencyCode
                )
            }
            mAdView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mAdView.visibility = View.GONE
                }
            }
        } else {
            mAdView.visibility = View.GONE
        }
    }

    fun hasMicrophone(context: Context): Boolean {
        val pmanager: PackageManager = context.packageManager
        return pmanager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)

    }

    /**
     * Sends the text from Constants.DEEP_LINK_SHARE through a chooser; any exception is caught and
     * ignored.
     */
    fun shareApp(context: Context) {
        try {
            val i = Intent(Intent.ACTION_SEND)
            i.type = "text/plain"
            i.putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(R.string.txt_share_app)
            )
            i.putExtra(Intent.EXTRA_TEXT, Constants.DEEP_LINK_SHARE)
            context.startActivity(Intent.createChooser(i, "choose one"))
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun sendEmail(context: Context) {
        // ACTION_SENDTO with a bare "mailto:" URI limits the handlers to email apps. The recipient
        // goes in EXTRA_EMAIL.
        val emailIntent = Intent(
            Intent.ACTION_SENDTO
        )
        val to = "feedback@app.example"
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(R.string.txt_feedback_app) + "VoiceChanger"
        )
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            context.getString(R.string.txt_write_your_feedback_here)
        )
        try {
            context.startActivity(emailIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                context, "",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Rebuilds the recording path from the record folder and the saved name, with an ".m4a"
     * suffix. For example, folder /x/Rec and name "a" give /x/Rec/a.m4a.
     */
    fun deleteFileRecord(mContext: Context) {
        val getFileConvert = GetFileConvert(mContext)
        val nameFile = MySharedPreferences(mContext).path
        var pathDelete = getFileConvert.folderRecordAndText.path + "/" + nameFile + ".m4a"
        Log.d("===>0010101010", "name file before save: $pathDelete")
        SettingFile(mContext).deleteByPath(pathDelete)
    }

    /**
     * Unlike deleteFileRecord, the stored pathVideo is used as a full path, unchanged.
     */
    fun deleteFileVideo(mContext: Context) {
        val settingFile = SettingFile(mContext)
        val pathOld = MySharedPreferences(mContext).pathVideo
        settingFile.deleteByPath(pathOld)
    }

    fun getMediaDuration(path: String): String {
        var timeInMilliseconds: Long
        var durationMediaFormat = "00:00"
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            // A null duration throws NullPointerException, which the catch turns into the "00:00"
            // default. The catch releases the retriever too.
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
            timeInMilliseconds = time.toLong()
            retriever.release()
            durationMediaFormat = strFormatDuration(timeInMilliseconds)
        } catch (e: java.lang.Exception) {
            //error media format
            retriever.release()
        }
        return durationMediaFormat
    }

    /**
     * Returns 0 when the source can't be read or has no duration. A null duration throws
     * NullPointerException, which is a RuntimeException and is caught here. The retriever is
     * released on both paths.
     */
    @Throws(IOException::class)
    fun getMediaDurationLong(path: String): Long { //duration in millisecond
        var timeInMilliseconds: Long = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
            timeInMilliseconds = time.toLong()
            retriever.release()
        } catch (e: RuntimeException) {
            //error media format
            retriever.release()
        }
        return timeInMilliseconds
    }


    /**
     * Uses TedPermissionProvider.context, so no context is passed in. From Marshmallow on, any
     * active network with a capabilities object counts as online, whichever capabilities it has.
     * Earlier versions use isConnectedOrConnecting.
     */
    fun isOnline(): Boolean {
        val manager =
            TedPermissionProvider.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isAvailable: Boolean = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
                ?.let { isAvailable = true }
        } else if (manager.activeNetworkInfo != null && manager.activeNetworkInfo!!.isConnectedOrConnecting) {
            isAvailable = true
        }
        return isAvailable
    }

    fun getCurrentVolumePercentage(context: Context): Int {
        val am: AudioManager = context.deviceAudioManager
        val maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Integer math truncates. For example, current 7 of max 15 gives 700 / 15 = 46.
        return currentVolume * 100 / maxVolume
    }


    private const val blockCharacterSet = "~#^|$%&*!/"
    /**
     * Returns null to accept the input unchanged. When any blocked character appears, it returns
     * the source with all of them removed: typing "a#b" inserts "ab".
     */
    var filter: InputFilter =
        InputFilter { source, start, end, dest, dstart, dend ->
            if (source != null && source.any { blockCharacterSet.contains(it) }) {
                return@InputFilter source.filterNot { blockCharacterSet.contains(it) }
            }
            null
        }

    fun hideKeyboardFrom(context: Context, view: View) {
        val imm: InputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun openKeyboardFrom(context: Context, view: View) {
        val imm: InputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }


    /**
     * Registers the file in the external audio table with its absolute path. The title is the file
     * name prefixed with "audio", and DATE_ADDED is in seconds. A scan broadcast then goes out for
     * the returned Uri, which may be null.
     */
    fun addRecordingToMediaLibrary(mContext: Context, file: File) {
        val values = ContentValues(4)
        val current = System.currentTimeMillis()
        values.put(MediaStore.Audio.Media.TITLE, "audio" + file.getName())
        values.put(MediaStore.Audio.Media.DATE_ADDED, (current / 1000).toInt())
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/m4a")
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath())
        val contentResolver = mContext.getContentResolver()
        val base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        try {
            // Only IllegalArgumentException is caught here; other failures from insert or
            // sendBroadcast propagate.
            val newUri: Uri? = contentResolver.insert(base, values)
            mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * The rating is reset to 0 before the listener is attached, so the button's first state comes
     * from the layout. Any later rating change greys and disables the button at 0 and enables it
     * otherwise.
     */
    @SuppressLint("MissingInflatedId")
    fun openDialogRate(context: Context, isShowWhenBack: Boolean = false) {
        val dialog = CustomDialog().setDialog(context, R.layout.dialog_rateus)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.findViewById<ScaleRatingBar>(R.id.rateus)
            .setRating(0f)
        dialog.findViewById<ScaleRatingBar>(R.id.rateus).setOnRatingChangeListener(
            BaseRatingBar.OnRatingChangeListener { ratingBar, rating, fromUser ->
                val valueRating = rating == 0f
                val dr = if (valueRating) {
                    R.drawable.corner_22_gray_fill
                } else {
                    R.drawable.bg_gradient_button
                }

                dialog.findViewById<TextView>(R.id.btnRateNow)
                    .setBackgroundResource(dr)
                dialog.findViewById<TextView>(R.id.btnRateNow).isEnabled = !valueRating
            }
        )

        // Remember the rating was asked when it was shown on going back
        dialog.findViewById<TextView>(R.id.btnRateNow)
            .setOnClickListener {
                if (isShowWhenBack) {
                    // Stored on every click when shown on back, even when no stars were chosen.
                    SharePref(context).setValueBoolean("FIST_RATE", true)
                }
                val rateus = dialog.findViewById<ScaleRatingBar>(R.id.rateus)
                val valueRating = rateus.rating == 0f
                // A rating of 4 or more opens the store, 1 to 3 opens the feedback email, and 0
                // only dismisses.
                if (!valueRating) {
                    if (rateus.rating >= 4.0f) {
                        goToCHPlay(context)
                    } else {
                        sendEmail(context)
                    }
                }
                dialog.dismiss()
            }

        dialog.show()
    }

    fun setAnimation(viewToAnimate: View) {
        // Apply the slide-down animation to the view
        val animation =
            AnimationUtils.loadAnimation(TedPermissionProvider.context, R.anim.slide_down)
        viewToAnimate.startAnimation(animation)
    }

}
