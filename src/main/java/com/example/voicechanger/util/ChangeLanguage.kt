package com.example.voicechanger.util

import android.app.Activity
import android.content.Context
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.Utils
import java.util.Locale

/**
 * The app language: stored as a language code in the "VoiceChanger" preferences under "keyLang"
 * (default "en") and applied to an activity's resources before it inflates its layout.
 */
object ChangeLanguage {

    fun setLanguageForApp(activity: Activity) {
        val locale = Locale(getLanguageCode(activity))
        val resources = activity.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun getLanguageCode(context: Context): String {
        return Utils.getLanguageCode(context)
    }

    /**
     * The only writer of the language code that getLanguageCode reads.
     */
    fun setLanguageCode(context: Context, languageCode: String) {
        context.getSharedPreferences(Constants.APP_NAME, Context.MODE_PRIVATE).edit()
            .putString(Constants.KEY_LANG, languageCode).apply()
    }
}
