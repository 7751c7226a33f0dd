package com.example.voicechanger.database

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice

import java.util.Locale

/**
 * Languages and voices of the device's text-to-speech engine. TextToSpeech answers only after an
 * asynchronous init, so allLocal is filled when the engine of GetVoiceByLanguage is ready: the
 * languages its voices speak as language-only locales ("en", "fr"), the default language first.
 */
class GetAllLanguageVoice(private val context: Context) {

    val allLocal = ArrayList<Locale>()

    /**
     * Starts a TextToSpeech and, once it is ready, fills allLocal and calls back on the main
     * thread with its voices for the language of locale (empty when there are none or the engine
     * failed). The engine is shut down afterwards; the voices stay usable on another engine.
     */
    fun GetVoiceByLanguage(locale: Locale, callback: (List<Voice>) -> Unit) {
        var tts: TextToSpeech? = null
        tts = TextToSpeech(context) { status ->
            val voices = ArrayList<Voice>()
            val languages = sortedSetOf<String>()
            if (status == TextToSpeech.SUCCESS) {
                tts?.voices?.forEach { voice ->
                    languages.add(voice.locale.language)
                    if (voice.locale.language == locale.language) {
                        voices.add(voice)
                    }
                }
            }
            tts?.shutdown()
            Handler(Looper.getMainLooper()).post {
                val defaultLanguage = Locale.getDefault().language
                allLocal.clear()
                if (languages.remove(defaultLanguage)) {
                    allLocal.add(Locale(defaultLanguage))
                }
                languages.forEach { allLocal.add(Locale(it)) }
                callback(voices)
            }
        }
    }
}
