/*
 * Tests the text-to-audio screen against Robolectric's TextToSpeech shadow, where no engine
 * finishes anything alone. Each test calls engineReady to report a successful init for the latest
 * engine instance, and fires the utterance callbacks itself. open registers English and French
 * voices before the screen starts, so its language spinner has entries, then readies the first
 * engine and types the text. Later steps call engineReady again after each action that needs the
 * engine. The tests then read what the shadow recorded: spoken text, language, the synthesis file
 * and whether it was stopped.
 */
package com.example.voicechanger

import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.voicechanger.screen.open_audio.AudioVoiceEffectActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.screen.text_to_audio.TextToAudioActivity
import com.example.voicechanger.util.PermissionManager
import org.angmarch.views.NiceSpinner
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** Text to audio (issue 9). The speech engine is the host's: each test completes its init and synthesis. */
@RunWith(RobolectricTestRunner::class)
class TextToAudioTest : AppHost() {
    /**
     * The utterance id handed to the progress listener's callbacks.
     */
    private val utterance = "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED"

    private fun open(storage: Boolean, text: String = "Hello there"): TextToAudioActivity {
        if (storage) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionManager.getStoragePermissions())
        listOf(Locale.US, Locale.FRANCE).forEach {
            ShadowTextToSpeech.addVoice(Voice(it.toLanguageTag(), it, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet()))
        }
        val activity = Robolectric.buildActivity(TextToAudioActivity::class.java).setup().get()
        engineReady()
        idle()
        activity.findViewById<EditText>(R.id.edContent).setText(text)
        return activity
    }

    /** The device's engine finishes its init for the latest TextToSpeech the app made. */
    private fun engineReady(): ShadowTextToSpeech {
        // Only the latest instance is readied, so this must be called after the action that makes
        // an engine and before the test reads its state.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        return engine
    }

    private fun click(activity: TextToAudioActivity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun engineLanguagesArePickedAndTheTextIsSpokenAndStopped() {
        val activity = open(storage = false, text = "Bonjour")
        val spinner = activity.findViewById<NiceSpinner>(R.id.sp_language)
        // The spinner lists the registered voices' languages in the order added.
        assertEquals(listOf("English", "French"), (0 until spinner.count).map { spinner.getItemAtPosition(it) })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.myTemplate).visibility)
        spinner.setSelection(1)
        idle(1)
        click(activity, R.id.ivPlay)
        var engine = engineReady()
        // The French choice reaches the engine as the bare language "fr", with no country.
        assertEquals(Locale("fr"), engine.currentLanguage)
        assertEquals("Bonjour", engine.lastSpokenText)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivStop).visibility)
        // Once idle lets speech end, the play button returns and stop hides.
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivPlay).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivStop).visibility)
        click(activity, R.id.ivPlay)
        engine = engineReady()
        click(activity, R.id.ivStop)
        // Stop is tapped while the second utterance is in progress; the engine must be stopped and
        // play shown again.
        assertTrue(engine.isStopped)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivPlay).visibility)
    }

    @Test
    fun typedTextIsSynthesizedIntoAFileThatOpensTheEffectScreen() {
        val activity = open(storage = true)
        // The counter is characters over a limit of 200: "Hello there" has 11.
        assertEquals("11/200", activity.findViewById<TextView>(R.id.tvLength).text.toString())
        click(activity, R.id.btnNext)
        val engine = engineReady()
        val file = engine.lastSynthesizeToFile
        assertTrue(file.path, file.path.matches(Regex(".*/Music/VoiceChanger/Records/TextToAudio\\d+\\.m4a")))
        assertEquals("Hello there", engine.lastSynthesizeToFileText)
        // onStart shows the saving dialog. onDone plus 4 idle seconds must open the effect screen
        // with the file path and dismiss that dialog.
        engine.utteranceProgressListener.onStart(utterance)
        val saving = ShadowDialog.getLatestDialog()
        assertTrue(saving.isShowing)
        engine.utteranceProgressListener.onDone(utterance)
        idle(4)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AudioVoiceEffectActivity::class.java.name, next.component?.className)
        assertEquals(file.path, next.getStringExtra("TRACKS"))
        assertTrue(file.length() > 0 && activity.isFinishing && !saving.isShowing)
    }

    @Test
    fun blankTextIsNeitherSpokenNorSaved() {
        val activity = open(storage = true, text = "   ")
        // Spaces count toward the length, "3/200", but the next button stays on the gray drawable.
        assertEquals("3/200", activity.findViewById<TextView>(R.id.tvLength).text.toString())
        assertEquals(R.drawable.corner_22_gray_fill, shadowOf(activity.findViewById<View>(R.id.btnNext).background).createdFromResId)
        for ((i, id) in listOf(R.id.ivPlay, R.id.btnNext).withIndex()) {
            click(activity, id)
            val engine = engineReady()
            // Each tap adds one toast, so the count is 1 after play and 2 after next.
            assertEquals(i + 1, ShadowToast.shownToastCount())
            assertEquals(activity.getString(R.string.txt_input_text_is_not_null), ShadowToast.getTextOfLatestToast())
            // Both values must be null, so blank text is neither spoken nor written to a file.
            assertNull(engine.lastSpokenText ?: engine.lastSynthesizeToFile)
        }
    }

    @Test
    fun nextWithoutStorageOpensThePermissionScreen() {
        val activity = open(storage = false)
        val engines = ShadowTextToSpeech.getLastTextToSpeechInstance()
        click(activity, R.id.btnNext)
        assertEquals(PermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The same instance before and after the tap shows no new engine was made when storage is
        // missing.
        assertTrue(activity.isFinishing && engines === ShadowTextToSpeech.getLastTextToSpeechInstance())
    }

    @Test
    fun aSynthesisThatNeverStartsOrFailsShowsTheError() {
        val activity = open(storage = true)
        click(activity, R.id.btnNext)
        engineReady()
        // When no callback arrives, 7 idle seconds must hide the loading frame and show "Error".
        idle(7)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fr_loading).visibility)
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        click(activity, R.id.btnNext)
        val engine = engineReady()
        engine.utteranceProgressListener.onStart(utterance)
        // An error after start must also show "Error" and close the saving dialog, and must not
        // lead to the effect screen after a further 4 seconds.
        engine.utteranceProgressListener.onError(utterance)
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        idle(4)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
