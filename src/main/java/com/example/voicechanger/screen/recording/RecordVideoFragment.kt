package com.example.voicechanger.screen.recording

import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.daasuu.camerarecorder.CameraRecordListener
import com.daasuu.camerarecorder.CameraRecorder
import com.daasuu.camerarecorder.CameraRecorderBuilder
import com.daasuu.camerarecorder.LensFacing
import com.example.voicechanger.R
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.call_back.VideoRecorderEvent
import com.example.voicechanger.screen.open_audio.VideoVoiceEffectActivity
import com.example.voicechanger.util.GetFileConvert
import com.example.voicechanger.util.MySharedPreferences
import java.io.File

/**
 * Drives camera recording through the start and stop callbacks registered with RecorderActivity,
 * then opens the recorded video in the effect screen.
 */
class RecordVideoFragment : Fragment(), VideoRecorderEvent {
    private var mContext: Context? = null
    private var cameraRecorder: CameraRecorder? = null
    private var lensFacing = LensFacing.BACK
    /**
     * Output of the current recording, "VID_<seconds>.mp4" in the recorded-videos folder.
     */
    private var pathVideo: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
        Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_record_video, container, false)
        // The host must be a RecorderActivity: mContext is cast to it for callbacks and ads.
        mContext = requireActivity()
        (mContext as RecorderActivity).videoRecorderListener(this)
        setUpCamera(view)
        handleEvent(view)
        return view
    }

    private fun handleEvent(v: View) {
        v.findViewById<ImageView>(R.id.ivCameraSwitch).setOnClickListener {
            // The lens is not switched while recording, since that would drop the recorder.
            if ((mContext as RecorderActivity).isRecordingVideo) return@setOnClickListener
            lensFacing = if (lensFacing == LensFacing.BACK) LensFacing.FRONT else LensFacing.BACK
            releaseCamera()
            setUpCamera(v)
        }
    }

    private fun setUpCamera(v: View) {
        cameraRecorder = CameraRecorderBuilder(
            requireActivity(),
            v.findViewById<GLSurfaceView>(R.id.cameraView)
        )
            .lensFacing(lensFacing)
            .cameraRecordListener(object : CameraRecordListener {
                override fun onRecordStart() {
                    // The activity already switched to the stop controls and started the clock.
                }

                override fun onRecordComplete() {
                    openVideoEffect()
                }

                override fun onError(exception: Exception?) {
                    exception?.printStackTrace()
                    Toast.makeText(mContext, R.string.txt_save_failed, Toast.LENGTH_SHORT).show()
                }
            })
            .build()
    }

    private fun releaseCamera() {
        cameraRecorder?.release()
        cameraRecorder = null
    }

    /**
     * Like a saved audio recording, the video goes straight to the effect screen after an
     * optional interstitial, and the recorder screen finishes.
     */
    private fun openVideoEffect() {
        val intent = Intent(mContext, VideoVoiceEffectActivity::class.java)
        intent.putExtra("PATH_VIDEO", pathVideo)
        Constants.mListAllVideo.clear()
        (mContext as RecorderActivity).showAds(intent, true)
    }

    override fun onStartRecording() {
        // Seconds in the name, as for audio recordings (REC_<seconds>.m4a).
        val file = File(
            GetFileConvert(mContext).folderRecordVideo,
            "VID_" + System.currentTimeMillis() / 1000 + ".mp4"
        )
        pathVideo = file.path
        MySharedPreferences(mContext).pathVideo = file.path
        cameraRecorder!!.start(file.path)
    }

    override fun onStopRecording() {
        // The clip is written after this returns; onRecordComplete then opens it.
        cameraRecorder?.stop()
    }

    override fun onDestroyView() {
        releaseCamera()
        super.onDestroyView()
    }
}
