package com.example.voicechanger.screen.permission

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat

import com.example.voicechanger.R
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.screen.intro.IntroActivity
import com.example.voicechanger.screen.main.MainActivity
import com.example.voicechanger.util.ChangeLanguage
import com.example.voicechanger.util.CheckFirstOpenApp
import com.example.voicechanger.util.PermissionManager

/**
 * Storage, microphone and camera rows; each switch shows whether that permission is granted and a
 * tap on the row or switch asks the system for it. The result is RESULT_OK once the permission the
 * caller needs is granted (storage, or the camera when opened for video).
 *
 * Extras (both optional):
 * - Constants.PERMISSION_VIDEO: the caller's camera-permission state. RecorderActivity sends false
 *   from its video tab when the camera is not granted; false means the screen was opened for the
 *   camera, so the camera is the permission whose grant gives RESULT_OK.
 * - Constants.PERMISSION_OPEN_ARROW_BACK: shows (true) or hides (false) the back arrow. Without it
 *   the arrow shows except on the first run.
 *
 * First run means this screen was never passed before (CheckFirstOpenApp): the first-run screens
 * (SplashActivity, LanguageActivity, IntroActivity) always lead through it on a fresh install.
 * There the continue button goes on to the intro or home as a new task; elsewhere it goes back to
 * the caller.
 */
class PermissionActivity : AppCompatActivity() {
    private lateinit var permissionManager: PermissionManager
    private lateinit var checkFirstOpenApp: CheckFirstOpenApp
    private var isFirstRun = false
    private var isForVideo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChangeLanguage.setLanguageForApp(this)
        setContentView(R.layout.activity_permission)
        permissionManager = PermissionManager(this)
        checkFirstOpenApp = CheckFirstOpenApp(this)
        isForVideo = !intent.getBooleanExtra(Constants.PERMISSION_VIDEO, true)
        isFirstRun = !checkFirstOpenApp.fistOpenPermission
        initView()
        handleEvent()
    }

    override fun onResume() {
        super.onResume()
        // A permission may have been changed in the system settings meanwhile.
        updatePermissionState()
    }

    private fun initView() {
        findViewById<TextView>(R.id.titleToolbar).setText(R.string.txt_permission)
        val isShowArrowBack = intent.getBooleanExtra(Constants.PERMISSION_OPEN_ARROW_BACK, !isFirstRun)
        findViewById<ImageView>(R.id.imgPermission).visibility =
            if (isShowArrowBack) View.VISIBLE else View.GONE
        updatePermissionState()
    }

    private fun handleEvent() {
        findViewById<ImageView>(R.id.imgPermission).setOnClickListener {
            finish()
        }
        val requestStorage = View.OnClickListener {
            requestPermission(
                permissionManager.isExternalGranted(),
                PermissionManager.getStoragePermissions(),
                Constants.CODE_REQUEST_STORAGE
            )
        }
        val requestAudio = View.OnClickListener {
            requestPermission(
                permissionManager.isRecordAudioGranted(),
                arrayOf(Manifest.permission.RECORD_AUDIO),
                Constants.CODE_REQUEST_AUDIO
            )
        }
        val requestCamera = View.OnClickListener {
            requestPermission(
                permissionManager.isRecordVideoGranted(),
                arrayOf(Manifest.permission.CAMERA),
                Constants.CODE_REQUEST_VIDEO
            )
        }
        findViewById<RelativeLayout>(R.id.rlReadWritePermission).setOnClickListener(requestStorage)
        findViewById<SwitchCompat>(R.id.swStoragePermission).setOnClickListener(requestStorage)
        findViewById<RelativeLayout>(R.id.rlRecordAudioPermission).setOnClickListener(requestAudio)
        findViewById<SwitchCompat>(R.id.swRecordAudioPermission).setOnClickListener(requestAudio)
        findViewById<RelativeLayout>(R.id.rlCameraPermission).setOnClickListener(requestCamera)
        findViewById<SwitchCompat>(R.id.swCameraPermission).setOnClickListener(requestCamera)

        findViewById<TextView>(R.id.tvGrantPermission).setOnClickListener {
            if (isFirstRun) {
                gotoNextScreen()
            } else {
                finish()
            }
        }
    }

    /**
     * A switch toggles itself when tapped, so the switches are first reset to the real state; the
     * system is asked only for a permission that is not granted yet.
     */
    private fun requestPermission(isGranted: Boolean, permissions: Array<String>, requestCode: Int) {
        updatePermissionState()
        if (!isGranted) {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        updatePermissionState()
    }

    private fun updatePermissionState() {
        findViewById<SwitchCompat>(R.id.swStoragePermission).isChecked =
            permissionManager.isExternalGranted()
        findViewById<SwitchCompat>(R.id.swRecordAudioPermission).isChecked =
            permissionManager.isRecordAudioGranted()
        findViewById<SwitchCompat>(R.id.swCameraPermission).isChecked =
            permissionManager.isRecordVideoGranted()
        val isRequiredGranted = if (isForVideo) permissionManager.isRecordVideoGranted()
        else permissionManager.isExternalGranted()
        if (isRequiredGranted) {
            setResult(RESULT_OK)
        }
    }

    /**
     * First run: the intro when it comes after permission and was never seen, else home; as a new
     * task.
     */
    private fun gotoNextScreen() {
        // The permission screen has now been passed once.
        checkFirstOpenApp.setFistOpenPermission(true)
        val intent: Intent =
            if (Constants.IS_SHOW_INTRO_AFTER_PERMISSION && !checkFirstOpenApp.fistOpenIntro) {
                Intent(this, IntroActivity::class.java)
            } else {
                Intent(this, MainActivity::class.java)
            }
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }
}
