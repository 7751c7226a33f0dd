package com.example.voicechanger.util

import android.content.Context
import android.content.SharedPreferences
import com.example.voicechanger.ads.Constants

/**
 * App counters and flags: the rate-prompt flag, the number of saved voices, the number of applied
 * effects and the free effect saves left.
 */
class SharePref(context: Context) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getValueBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    fun setValueBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getTimesSaveVoice(): Int {
        return sharedPreferences.getInt(Constant.TIMES_SAVE_VOICE, 0)
    }

    /**
     * Adds one to the saved-voice count.
     */
    fun setTimesSaveVoice() {
        sharedPreferences.edit().putInt(Constant.TIMES_SAVE_VOICE, getTimesSaveVoice() + 1).apply()
    }

    val timeApplied: Int
        get() = sharedPreferences.getInt(KEY_TIME_APPLIED, 0)

    /**
     * Adds one to the applied-effect count.
     */
    fun setTimeApplied() {
        sharedPreferences.edit().putInt(KEY_TIME_APPLIED, timeApplied + 1).apply()
    }

    /**
     * Free effect saves left; a new install starts with the full allowance.
     */
    var freeTimeSaveVoiceEffect: Int
        get() = sharedPreferences.getInt(
            Constant.FREE_TIME_SAVE_EFFECT,
            Constants.FREE_TIME_USE_VOICE_EFFECT
        )
        set(value) {
            sharedPreferences.edit().putInt(Constant.FREE_TIME_SAVE_EFFECT, value).apply()
        }

    companion object {
        private const val PREF_NAME = "SharePref"
        private const val KEY_TIME_APPLIED = "TIME_APPLIED"
    }
}
