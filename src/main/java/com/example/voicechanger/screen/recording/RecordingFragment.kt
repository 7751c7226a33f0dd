/*
 * Drives a microphone recording screen: it registers itself with its host RecorderActivity as the
 * recorder listener, loads sample rate, bitrate and channel count from RecordingSharePreference,
 * and configures a MediaRecorder to write AAC into a descriptor supplied by SaveFile.
 * onStartRecord builds and starts a fresh recorder and shows the wave animation. onFinishRecord
 * stops it, closes the output and opens a naming dialog. Saving from that dialog renames the file
 * and passes its path to AudioVoiceEffectActivity through the host's showAds. initData must run
 * before any start, because the recorder settings are read from the fields it fills, and the
 * context is cast to RecorderActivity throughout.
 */
package com.example.voicechanger.screen.recording

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.example.voicechanger.R
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.call_back.OnRecorderClickListener
import com.example.voicechanger.screen.open_audio.AudioVoiceEffectActivity
import com.example.voicechanger.util.CustomDialog
import com.example.voicechanger.util.GetFileConvert
import com.example.voicechanger.util.MySharedPreferences
import com.example.voicechanger.util.RecordingSharePreference
import com.example.voicechanger.util.SaveFile
import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Receives start, pause and finish events from the host activity and owns the single MediaRecorder
 * instance between a start and a finish.
 */
class RecordingFragment : Fragment(), OnRecorderClickListener {
    private var mContext: Context? = null
    private var mediaRecorder: MediaRecorder? = null
    private var recordingSharePreference: RecordingSharePreference? = null
    /**
     * The three recorder settings stay zero until initData copies them from preferences in
     * onCreateView.
     */
    private var sampleRate = 0
    private var bitrate = 0
    private var chanel = 0
    /**
     * Holds the descriptor of the current output file and is cleared before each new start.
     */
    var fileDes: FileDescriptor? = null
    private var saveFile: SaveFile? = null
    var dialog: Dialog? = null
    val EXTRA_DATA = "EXTRA_DATA"
    /**
     * Shut down with shutdownNow in stopRecording and never replaced afterwards.
     */
    var executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private val sdf = SimpleDateFormat("yyyy/MM/dd_HH:mm:ss")
    /**
     * Formatted once when the fragment is constructed, not per recording.
     */
    private val currentDateTime = sdf.format(Date())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
        Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.record_audio_fragment, container, false)
        mContext = requireActivity()
        recordingSharePreference = RecordingSharePreference(mContext)
        (mContext as RecorderActivity).recorderClickListener(this)
        // Runs after the preference object is created on the line above, because initData
        // dereferences it with !!.
        initData()
        handleEvent(view)
        return view
    }

    private fun handleEvent(v: View) {
        v.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            (mContext as RecorderActivity).onBack()
        }
    }

    private fun initData() {
        sampleRate = recordingSharePreference?.sampleRate!!
        bitrate = recordingSharePreference!!.bitrate
        chanel = recordingSharePreference!!.channelsCount

    }


    private fun openDialogSaveRecord() {
        // The dialog cannot be cancelled, so it closes only through its delete or save button.
        dialog = CustomDialog().setDialog((mContext), R.layout.dialog_save_record)
        dialog?.setCancelable(false)
        dialog?.findViewById<EditText>(R.id.edFileName)?.filters = arrayOf(Utils.filter)
        // Prefilled with the stored base name, which the save handler also uses to locate the
        // recording that was just written.
        dialog?.findViewById<EditText>(R.id.edFileName)?.setText(
            MySharedPreferences(mContext).path
        )
        dialog?.findViewById<TextView>(R.id.tvDeleteRecord)?.setOnClickListener {
            // Discards the recording and leaves the screen without opening the effects activity.
            mContext?.let { Utils.deleteFileRecord(it) }
            dialog?.dismiss()
        }
        dialog?.findViewById<TextView>(R.id.tvSaveRecord)?.setOnClickListener {
            val nameFile = dialog?.findViewById<EditText>(R.id.edFileName)?.text
            // The trim drops spaces and control characters, so a name such as three spaces shows
            // the toast and keeps the dialog open.
            if (nameFile.toString().trim { it <= ' ' }.isEmpty()) {
                Toast.makeText(mContext, R.string.txt_file_name_not_empty, Toast.LENGTH_SHORT)
                    .show()
            } else {
                // The just-finished recording, located as <stored name>.m4a inside the shared
                // record folder.
                var file = File(
                    GetFileConvert(mContext).folderRecordAndText,
                    "${MySharedPreferences(mContext).path}.m4a"
                )
                var newFile = File(
                    GetFileConvert(mContext).folderRecordAndText,
                    "${dialog?.findViewById<EditText>(R.id.edFileName)?.text}.m4a"
                )
                // A different existing file with the chosen name gets a millisecond suffix, so
                // "voice" becomes voice_<millis>.m4a. When the name is unchanged, newFile equals
                // file and the rename targets the same path.
                if (newFile.exists() && newFile != file) {
                    newFile =
                        File(
                            GetFileConvert(mContext).folderRecordAndText,
                            "${dialog?.findViewById<EditText>(R.id.edFileName)?.text}_${
                                System.currentTimeMillis()
                            }.m4a"
                        )
                }
                file.renameTo(newFile)
                Log.d("====>45345345", "handleEvent: ${file.path}")
                Log.d("====>45345345", "handleEvent: ${newFile.path}")
                // Hides and stops the wave animation before the screen hands over to the effects
                // activity.
                view!!.findViewById<LottieAnimationView>(R.id.lt_wave).visibility = View.GONE
                view!!.findViewById<LottieAnimationView>(R.id.lt_wave).cancelAnimation()
                val intent = Intent(mContext, AudioVoiceEffectActivity::class.java)
                intent.putExtra("TRACKS", newFile.path)
                // Empties the shared audio list before the effects screen is opened with this
                // single track.
                Constants.mListAllAudio.clear()
                (mContext as RecorderActivity).showAds(intent, true)
                dialog?.dismiss()
            }
        }
        dialog?.show()
    }

    private fun stopRecording() {
        // Hidden first, so the wave disappears even if stopping throws.
        view!!.findViewById<LottieAnimationView>(R.id.lt_wave).visibility = View.GONE
        // stop() throws when no valid audio was captured. In that case reset is skipped, and the
        // recorder is still released. The output file is closed once the recorder is done with it.
        try {
            mediaRecorder!!.stop()
            mediaRecorder!!.reset()
            mediaRecorder!!.release()
            mediaRecorder = null
        } catch (ignored: RuntimeException) {
            mediaRecorder?.release()
            mediaRecorder = null
        }
        saveFile?.closeOutputFile()
        // Any task still queued on the executor is interrupted here.
        executorService.shutdownNow()
    }

    override fun onStartRecord() {
        // A new recorder is built for every start. MediaRecorder requires this order: source,
        // format, output, encoder and parameters, then prepare and start.
        mediaRecorder = MediaRecorder()
        mediaRecorder!!.setAudioSource(
            MediaRecorder.AudioSource.MIC
        )
        try {
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        } catch (e: java.lang.IllegalStateException) {
            e.printStackTrace()
            // reset returns the recorder to its initial state before MPEG_4 is replaced with
            // THREE_GPP.
            mediaRecorder!!.reset()
            mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        }
        try {
            // Cleared first, so a failing getOutputFile leaves no descriptor from the previous
            // take.
            fileDes = null
            saveFile = SaveFile(mContext)
            fileDes = saveFile!!.getOutputFile(1)
            mediaRecorder!!.setOutputFile(fileDes)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        mediaRecorder!!.setAudioEncoder(
            MediaRecorder.AudioEncoder.AAC
        )
        // These values come from preferences through initData and are 0 if it has not run.
        mediaRecorder!!.setAudioChannels(chanel)
        mediaRecorder!!.setAudioSamplingRate(sampleRate)
        mediaRecorder!!.setAudioEncodingBitRate(bitrate)

        // An IllegalStateException is reported as another recorder holding the mic, and the wave
        // animation stays hidden. Any other exception releases the recorder and the output file
        // and is passed on, so the caller reports it and does not show a recording.
        try {
            mediaRecorder!!.prepare()
            mediaRecorder!!.start()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            mediaRecorder!!.release()
            mediaRecorder = null
            Toast.makeText(mContext, R.string.txt_another_device_is_recording, Toast.LENGTH_SHORT).show()
            return
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            mediaRecorder!!.release()
            mediaRecorder = null
            saveFile?.closeOutputFile()
            throw e
        }
        // Reached only after prepare and start succeed, so the wave signals a live recording.
        view!!.findViewById<LottieAnimationView>(R.id.lt_wave).visibility = View.VISIBLE
        view!!.findViewById<LottieAnimationView>(R.id.lt_wave).playAnimation()
    }

    /**
     * Pausing is a no-op here, and the recorder keeps running.
     */
    override fun onPauseRecord() {

    }


    override fun onFinishRecord() {
        // The recorder and output file are closed before the dialog opens, so the file is complete
        // before it can be renamed or deleted.
        stopRecording()
        openDialogSaveRecord()
    }

    /**
     * Registers a finished file with the MediaStore audio table and then broadcasts a scan request
     * for the returned Uri.
     */
    protected fun addRecordingToMediaLibrary(file: File) {
        // The capacity matches the four columns put below.
        val values = ContentValues(4)
        val current = System.currentTimeMillis()
        values.put(
            MediaStore.Audio.Media.TITLE,
            "audio" + file.name
        )
        // MediaStore expects seconds, so for example 12,345 ms becomes 12.
        values.put(
            MediaStore.Audio.Media.DATE_ADDED,
            (current / 1000).toInt()
        )
        values.put(
            MediaStore.Audio.Media.MIME_TYPE, "audio/m4a"
        )
        // The row points at the file through its absolute path in the DATA column.
        values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
        val contentResolver = mContext!!.contentResolver
        val base =
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        try {
            val newUri = contentResolver.insert(
                base, values
            )
            mContext!!.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    newUri
                )
            )
        } catch (exp: IllegalArgumentException) {
            exp.printStackTrace()
        }
    }

}
