package com.example.voicechanger.database

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice

import java.util.Locale

/**
 * Languages for text to speech. allLocal is ready right after construction: TextToSpeech answers
 * only after an asynchronous init, so the list holds the device's languages as language-only
 * locales ("en", "fr"), the default language first.
 */
class GetAllLanguageVoice(private val context: Context) {

    val allLocal = ArrayList<Locale>()

    init {
        val defaultLanguage = Locale.getDefault().language
        allLocal.add(Locale(defaultLanguage))
        val languages = sortedSetOf<String>()
        for (locale in Locale.getAvailableLocales()) {
            if (locale.language.isNotEmpty() && locale.language != defaultLanguage) {
                languages.add(locale.language)
            }
        }
        for (language in languages) {
            allLocal.add(Locale(language))
        }
    }

    /**
     * Starts a TextToSpeech and, once it is ready, calls back on the main thread with its voices
     * for the language of locale (empty when there are none or the engine failed). The engine is
     * shut down afterwards; the voices stay usable on another engine.
     */
    fun GetVoiceByLanguage(locale: Locale, callback: (List<Voice>) -> Unit) {
        var tts: TextToSpeech? = null
        tts = TextToSpeech(context) { status ->
            val voices = ArrayList<Voice>()
            if (status == TextToSpeech.SUCCESS) {
                tts?.voices?.forEach { voice ->
                    if (voice.locale.language == locale.language) {
                        voices.add(voice)
                    }
                }
            }
            tts?.shutdown()
            Handler(Looper.getMainLooper()).post { callback(voices) }
        }
    }
}
