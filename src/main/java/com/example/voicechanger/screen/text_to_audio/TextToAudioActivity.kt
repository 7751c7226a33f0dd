/*
 * Lets the user type text, hear it spoken, and save it as an .m4a file that is then passed to
 * AudioVoiceEffectActivity under the "TRACKS" extra. A text watcher keeps canSpeak and the Next
 * button's look in step with whether the input holds any non-blank character. Both listenText and
 * saveTextToAudio read canSpeak and the locale chosen in the spinner. Each of them shuts down the
 * current TextToSpeech engine and builds a new one whose init callback does the work, so tts holds
 * the most recent engine and onDestroy releases it. Leaving the screen goes through showAds, which
 * either navigates at once or waits for the ad callbacks, and gotoNextScreen then starts mIntent
 * if it is set and finishes.
 */
package com.example.voicechanger.screen.text_to_audio

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.example.voicechanger.R
import com.example.voicechanger.ads.AdsListener
import com.example.voicechanger.ads.AdsManager
import com.example.voicechanger.ads.TemplateView
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.database.GetAllLanguageVoice
import com.example.voicechanger.screen.main.BaseActivity
import com.example.voicechanger.screen.open_audio.AudioVoiceEffectActivity
import com.example.voicechanger.screen.permission.PermissionActivity
import com.example.voicechanger.util.Constant
import com.example.voicechanger.util.CustomDialog
import com.example.voicechanger.util.GetFileConvert
import com.example.voicechanger.util.PermissionManager

import java.io.File
import java.util.Locale

import org.angmarch.views.NiceSpinner

class TextToAudioActivity : BaseActivity(), AdsListener {
    /**
     * Holds the saving dialog built by openDialogSave, and is null until the first save starts;
     * dismissDialogSave checks it for null and for isShowing.
     */
    private var dialogSave: Dialog? = null
    private var permissionManager: PermissionManager? = null
    /**
     * Where gotoNextScreen goes next; null means it only finishes. It is set to PermissionActivity
     * when storage access is missing, or to AudioVoiceEffectActivity after synthesis.
     */
    var mIntent: Intent? = null

    private fun handleEvent() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // With mIntent still null, this path ends by finishing the activity, after an ad if
            // one is shown.
            showAds()
        }

        findViewById<EditText>(R.id.edContent).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Whitespace-only input such as "   " trims to length 0, so it counts as empty.
                // The button stays clickable, and the TTS callbacks check canSpeak and show a
                // toast instead.
                if (charSequence.trim().length == 0) {
                    findViewById<Button>(R.id.btnNext).setBackgroundResource(R.drawable.corner_22_gray_fill)
                    canSpeak = false
                } else {
                    canSpeak = true
                    findViewById<Button>(R.id.btnNext)
                        .setBackgroundResource(R.drawable.corner_22_light_primary_fill)
                }
                // The counter shows the untrimmed length, so "  ab" reads "4/200".
                findViewById<TextView>(R.id.tvLength).text = charSequence.length.toString() + "/200"
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        findViewById<ImageView>(R.id.ivPlay).setOnClickListener {
            listenText()
        }

        findViewById<ImageView>(R.id.ivStop).setOnClickListener {
            // The icons are swapped back here by hand, because the play/stop state is only
            // otherwise reset in onDone.
            tts?.stop()
            findViewById<ImageView>(R.id.ivStop).visibility = View.GONE
            findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
        }

        findViewById<Button>(R.id.btnNext).setOnClickListener {
            // permissionManager is assigned in onCreate before handleEvent runs, so the !! holds
            // for any click.
            if (permissionManager!!.isExternalGranted) {
                Utils.hideKeyboardFrom(
                    this@TextToAudioActivity,
                    findViewById(R.id.btnNext)
                )
                saveTextToAudio()
            } else {
                // Without storage access, the next screen becomes PermissionActivity and this
                // activity finishes once showAds hands over.
                mIntent = Intent(this, PermissionActivity::class.java)
                showAds()
            }
        }
    }

    private lateinit var getAllLanguages: GetAllLanguageVoice
    private var locale: Locale = Locale.getDefault()
    private var voice: Voice? = null
    /**
     * The name is fixed once per activity instance from the creation time, so repeated saves in
     * the same instance target the same file, e.g. TextToAudio<millis>.m4a.
     */
    private val fileName = "TextToAudio" + System.currentTimeMillis() + ".m4a"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_to_audio_new)
        loadNativeAds()
        getAllLanguages = GetAllLanguageVoice(this)
        permissionManager = PermissionManager(this)
        // The callback keeps the first voice found for the default locale, if there is any, and
        // refills the spinner. Only listenText applies voice.
        getAllLanguages.GetVoiceByLanguage(locale) { voices ->
            if (voices.isNotEmpty()) {
                voice = voices[0]
            }
            setSpLanguage()
        }
        // initView also fills the spinner, so the spinner is filled both here and again in the
        // voice callback above.
        initView()
        handleEvent()
    }

    private fun initView() {
        setSpLanguage()
        setToolbar(getString(R.string.txt_text_to_audio))
    }

    private var tts: TextToSpeech? = null
    /**
     * canSpeak starts false, so tapping play or save before any typing only shows the empty-input
     * toast.
     */
    private var canSpeak = false

    private fun listenText() {
        // The old engine is released before a new one replaces it, so each tap builds and
        // initialises a fresh engine.
        if (tts != null) tts!!.shutdown()
        tts = TextToSpeech(this) { result: Int ->
            if (result == TextToSpeech.SUCCESS) {
                // The spinner locale is set first, and then voice, if one was found, is applied on
                // top of it.
                tts!!.language = locale
                if (voice != null) {
                    tts!!.voice = voice
                }
                // This check runs only after the engine has finished initialising, so the
                // empty-input toast appears after that delay.
                if (!canSpeak) {
                    Toast.makeText(this, R.string.txt_input_text_is_not_null, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String) {
                        }

                        override fun onDone(utteranceId: String) {
                            // Progress callbacks are not guaranteed to run on the main thread, so
                            // view changes are posted to it.
                            runOnUiThread {
                                findViewById<ImageView>(R.id.ivStop).visibility = View.GONE
                                findViewById<ImageView>(R.id.ivPlay).visibility = View.VISIBLE
                            }
                        }

                        override fun onError(utteranceId: String) {
                        }
                    })
                    // QUEUE_FLUSH drops anything still queued. The last argument is the utterance
                    // id that the listener callbacks receive.
                    tts!!.speak(
                        findViewById<EditText>(R.id.edContent).text.toString(),
                        TextToSpeech.QUEUE_FLUSH,
                        null,
                        "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED"
                    )
                    findViewById<ImageView>(R.id.ivStop).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.ivPlay).visibility = View.GONE
                    Toast.makeText(
                        applicationContext,
                        R.string.txt_wait_a_few_seconds,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    this,
                    R.string.txt_your_device_not_support_this_feature,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    private fun saveTextToAudio() {
        if (tts != null) tts!!.shutdown()
        // Each save builds a fresh engine. The previous one is shut down here, and the result is
        // reported through the init callback below.
        tts = TextToSpeech(this) { result: Int ->
            if (result == TextToSpeech.SUCCESS) {
                tts!!.language = locale
                if (!canSpeak) {
                    Toast.makeText(this, R.string.txt_input_text_is_not_null, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // The output goes into the folder returned by getFolderRecordAndText, under
                    // this instance's fileName.
                    val file = File(
                        GetFileConvert(applicationContext).getFolderRecordAndText(),
                        fileName
                    )
                    // A SUCCESS result means the request was queued, not that the file was
                    // written; completion is reported through the listener set below.
                    val synthesize = tts!!.synthesizeToFile(
                        findViewById<EditText>(R.id.edContent).text.toString(),
                        null,
                        file,
                        "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED"
                    )
                    if (synthesize == TextToSpeech.SUCCESS) {
                        findViewById<FrameLayout>(R.id.fr_loading).visibility = View.VISIBLE
                        // Give up if synthesis has not started after a while
                        Handler(Looper.getMainLooper()).postDelayed(Runnable {
                            // onStart hides fr_loading. If it is still visible after 6000 ms,
                            // synthesis is treated as not started, and the overlay is hidden with
                            // an error toast.
                            val fr_loading = findViewById<FrameLayout>(R.id.fr_loading)
                            if (fr_loading.visibility == View.VISIBLE) {
                                findViewById<FrameLayout>(R.id.fr_loading).visibility = View.GONE
                                showErrorToast()
                            }
                        }, 6000)
                    }
                    tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String) {
                            runOnUiThread {
                                findViewById<FrameLayout>(R.id.fr_loading).visibility = View.GONE
                                // The id compared here is the one passed to synthesizeToFile, so a
                                // matching start opens the saving dialog, and any other id shows
                                // an error.
                                if (utteranceId == "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED") {
                                    openDialogSave()
                                } else {
                                    showErrorToast()
                                }
                            }
                        }

                        override fun onDone(utteranceId: String) {
                            if (utteranceId == "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED") {
                                runOnUiThread {
                                    // The 3500 ms delay keeps the saving dialog on screen before
                                    // it is dismissed and the file path is handed on as "TRACKS".
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        dismissDialogSave()
                                        mIntent = Intent(
                                            this@TextToAudioActivity,
                                            AudioVoiceEffectActivity::class.java
                                        )
                                        mIntent!!.putExtra("TRACKS", file.path)
                                        startActivity(mIntent)
                                        // Finishing here removes this screen from the back stack
                                        // once the effect screen opens.
                                        finish()
                                    }, 3500)
                                }
                            }
                        }

                        // This branch does not hide fr_loading, so if onStart never ran, the 6000
                        // ms timer may also show an error toast.
                        override fun onError(utteranceId: String) {
                            runOnUiThread {
                                dismissDialogSave()
                                showErrorToast()
                            }
                        }
                    })
                }
            } else {
                Toast.makeText(
                    this,
                    R.string.txt_your_device_not_support_this_feature,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    internal fun showErrorToast() {
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
    }

    internal fun dismissDialogSave() {
        // Skips the dismiss when the activity is already finishing, e.g. after the delayed
        // navigation has called finish.
        if (isFinishing) return
        if (dialogSave != null && dialogSave!!.isShowing) {
            dialogSave!!.dismiss()
        }
    }

    internal fun openDialogSave() {
        // Each call builds a new dialog and replaces the reference, so dismissDialogSave only
        // reaches the latest one.
        dialogSave = CustomDialog().setDialog(this, R.layout.dialog_saving)
        dialogSave!!.setCancelable(false)
        val tvName_saving: TextView = dialogSave!!.findViewById(R.id.tvName_saving)
        // frSave is hidden so the dialog only shows the file name. With setCancelable(false), only
        // onDone or onError closes it.
        dialogSave!!.findViewById<View>(R.id.frSave).visibility = View.GONE
        tvName_saving.text = fileName
        dialogSave!!.show()
    }

    private fun setSpLanguage() {
        val language: MutableList<String?> = ArrayList()
        // Entries are added in the same order as allLocal, so spinner position i maps back to
        // allLocal[i] in onItemSelected.
        for (i in getAllLanguages.allLocal.indices) {
            language.add(
                Constant.getLanguageNameByCode(getAllLanguages.allLocal[i].toString(), this)
            )
        }
        findViewById<NiceSpinner>(R.id.sp_language).attachDataSource(language)
        findViewById<NiceSpinner>(R.id.sp_language)
            .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, i: Int, l: Long) {
                    // Only locale changes here. Both TTS paths read it when their engine finishes
                    // initialising.
                    locale = getAllLanguages.allLocal[i]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            })
    }

    private fun loadNativeAds() {
        val nativeAd = findViewById<TemplateView>(R.id.myTemplate)
        // Premium users, or a disabled native-ad flag, get the ad view hidden instead of loaded.
        if (BillingClientSetup.isUpgraded(this) || !AdsManager.getIsShowNativeAds()) {
            nativeAd.visibility = View.GONE
            return
        } else {
            Utils.loadNativeAds(this@TextToAudioActivity, nativeAd, R.string.voice_native_text_convert_id)
        }
    }

    private fun showAds() {
        // Premium users, or a disabled interstitial flag, navigate at once. Otherwise AdsManager
        // reports back through onWaitAds and onAdDismissed.
        if (BillingClientSetup.isUpgraded(this) || !AdsManager.getIsShowInterAds()) {
            gotoNextScreen()
            return
        }
        AdsManager.showAds(this, this)
    }

    private fun gotoNextScreen() {
        // Hides the overlay that onWaitAds shows while an ad loads.
        findViewById<View>(R.id.layoutLoadingAds).visibility = View.GONE
        if (mIntent != null) {
            startActivity(mIntent)
            // mIntent is cleared before finishing, so a later call does not start the same screen
            // twice.
            mIntent = null
            finish()
        } else {
            finish()
        }
    }

    override fun onWaitAds() {
        findViewById<View>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }

    override fun onAdDismissed() {
        gotoNextScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (tts != null) {
            // Any speech still playing is stopped before the engine is released.
            if (tts!!.isSpeaking) {
                tts!!.stop()
            }
            tts!!.shutdown()
        }
    }



}
