/*
 * Holds app-wide preference keys, event names, request codes, category ids and feature flags in
 * one singleton object. The const val entries are fixed at compile time. The var entries are
 * mutable, process-wide state that any code can read or reassign at runtime, including the shared
 * media and voice lists.
 */
package com.example.voicechanger.ads

import com.example.voicechanger.model.Media
import com.example.voicechanger.model.Voice

object Constants {
    const val KEY_LANG = "keyLang"
    const val KEY_FLAG = "KEY_FLAG"
    const val KEY_IS_RATING = "KEY_IS_RATING"
    const val VALUE = "VALUE"
    const val FIRST_LAUNCH = "FIRST_LAUNCH"
    const val IS_SET_LANG = "isSetLang"

    const val PACKAGE = "package"
    const val EVENT_CLICK = "event_click"
    const val EVENT_SCROLL = "event_scroll"
    const val EVENT_SWIPE = "event_swipe"

    /**
     * The permission numbers 1 to 3 and the request codes 144, 414 and 441 are separate values, so
     * one cannot stand in for the other.
     */
    const val PERMISSION_STORAGE_NUMBER = 1
    const val PERMISSION_AUDIO_NUMBER = 2
    const val PERMISSION_VIDEO_NUMBER = 3

    const val PERMISSION_VIDEO = "PERMISSION_VIDEO"
    const val PERMISSION_OPEN_ARROW_BACK = "PERMISSION_OPEN_ARROW_BACK"

    const val REQUEST_PERMISSION = 1
    const val CODE_REQUEST_STORAGE: Int = 144
    const val CODE_REQUEST_AUDIO: Int = 414
    const val CODE_REQUEST_VIDEO: Int = 441

    const val CATEGORY_ALL = 1
    const val CATEGORY_EFFECT_CHANGED = 2
    const val CATEGORY_RECORDINGS = 3

    /**
     * Each list starts empty and is a single instance shared across the process, so reassigning it
     * replaces it for every reader.
     */
    var mListAllAudio: MutableList<Media> = ArrayList()
    var mListAllVideo: MutableList<Media> = ArrayList()
    var mListAllVoice: MutableList<Voice> = ArrayList()
    var mListAllAmbientSound: MutableList<Voice> = ArrayList()

    const val APP_NAME = "VoiceChanger"
    const val EDIT_ADD_NOTE = 10

    var IS_SHOW_ADS_NATIVE_SMALL_IN_HOME = false

    var SHOW_BUTTON_GRADIENT_IN_EFFECT_ACTIVITY = false

    const val TYPE_ADS_OPEN = 0
    const val TYPE_ADS_INTER = 1

    /**
     * Settings declared with var start at these defaults but can be overwritten at runtime.
     */
    var MAX_TIME_AT_SPLASH: Long = 8000

    /**
     * With the defaults, the current code (10) is one above the minimum (9).
     */
    var CURERENT_VERSION_CODE: Long = 10

    var MINIMUM_VERSION_CODE: Long = 9

    var ALWAYS_SHOW_PERMISSION_AND_INTRO = false

    var IS_SHOW_RATE_FIRST_BACK = true

    var IS_SET_PERMISSIONS_SCREEN_BEFORE_INTRO = true

    var BASE_URL_HOST = "https://app-host.example/app/"

    var IS_SHOW_INTRO_AFTER_PERMISSION = true

    var IS_SHOW_NEW_UI_MAIN = true

    var TYPE_LANGUAGE_SCREEN = 3

    // set position native for home new
    var POSITION_ADS_NATIVE_HOME_NEW = 4

    var FREE_TIME_USE_VOICE_EFFECT = 3

    var TIMES_APPLIED_TO_SHOW_RATING = 2

    var DEEP_LINK_SHARE = "https://voicechanger.example/"

    var TIMES_USE_SAVE_VOICE_TO_SHOW_SHARE_DIALOG = 3
}
