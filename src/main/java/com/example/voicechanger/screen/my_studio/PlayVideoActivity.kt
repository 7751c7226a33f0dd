/*
 * Plays a single video, whose path comes from the intent, in an ExoVideoView, with back and share
 * buttons. onCreate reads the path in initData before setVideoView builds the media source from
 * it, so that order must stay. The back key is passed to the video view, and the player is
 * released when the activity is destroyed.
 */
package com.example.voicechanger.screen.my_studio

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.example.voicechanger.R
import com.example.voicechanger.util.SettingFile
import com.jarvanmo.exoplayerview.media.SimpleMediaSource
import com.jarvanmo.exoplayerview.ui.ExoVideoView

class PlayVideoActivity : AppCompatActivity() {


    /**
     * Set in initData. Because toString() is called on the extra, the field always holds a string
     * after that, which is what lets the share handler use !!.
     */
    private var mPath: String? = null

    /**
     * Set only by the orientation listener: true for 0, false for 1 and unchanged for any other
     * value.
     */
    private var isPortrait: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_video)
        initData()
        initView()
        handleEvent()
    }

    //region initData
    private fun initData() {
        //region file path
        mPath = intent.getStringExtra("VIDEO").toString()
        //endregion

    }
    //endregion

    //region handleEvent
    private fun handleEvent() {

        //region backButton
        val btnBack: ImageView = findViewById(R.id.ivBack)
        btnBack.setOnClickListener {
            finish()
        }
        //endregion

        //region shareButton
        val btnShare: ImageView = findViewById(R.id.shareMedia)
        btnShare.setOnClickListener {
            var setting = SettingFile(this)
            // Shares the same path the video was played from.
            setting.share(mPath!!)
        }
        //endregion
    }
    //endregion

    //region initView
    private fun initView() {

        //region change status bar

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Together with the fullscreen layout flags above, a transparent status bar colour lets
        // the layout show beneath the bar.
        window.statusBarColor = ContextCompat.getColor(applicationContext,R.color.color_transparent_white)

        //endregion

        setVideoView()
    }
    //endregion

    //region setVideoView
    @SuppressLint("SourceLockedOrientationActivity")
    private fun setVideoView() {
        val mediaSource = SimpleMediaSource(mPath)
        val videoView: ExoVideoView = findViewById(R.id.videoView)

        videoView.play(mediaSource)
        videoView.play(mediaSource, true)

        videoView.setOrientationListener{

            if(it == 0){
                isPortrait = true
            }else if(it == 1){
                isPortrait = false
            }

        }
        videoView.setControllerDisplayMode(3)
    }
    //endregion

    //region onKeyDown
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val videoView: ExoVideoView = findViewById(R.id.videoView)
        // The back key goes to the video view, and its return value is passed on unchanged; every
        // other key gets the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) videoView.onKeyDown(keyCode, event) else super.onKeyDown(keyCode, event)
    }
    //endregion

    override fun onDestroy() {
        val videoView: ExoVideoView = findViewById(R.id.videoView)
        // The player is released before super.onDestroy() runs.
        videoView.releasePlayer()
        super.onDestroy()
    }
}
