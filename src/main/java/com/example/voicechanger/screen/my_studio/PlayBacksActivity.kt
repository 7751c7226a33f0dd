/*
 * Plays one audio track at a time from a list of saved media, chosen by a category number in the
 * intent, with previous and next buttons to step through the list. initData fills mListAudio and
 * calls audioChange at the start index. audioChange updates the buttons and title, releases the
 * old player through stopMedia and passes the path to playAudio, which prepares a new MediaPlayer
 * on a worker thread and starts it on the UI thread. While a track plays, runWhenPlaying runs a
 * polling thread that moves the seek bar and the elapsed label. pause and resume act on the shared
 * mediaPlayer field and swap the play and pause icons, which also pauses or resumes the spinning
 * disc.
 */
package com.example.voicechanger.screen.my_studio

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.example.voicechanger.R
import com.example.voicechanger.ads.Constants
import com.example.voicechanger.database.DataManager
import com.example.voicechanger.model.Media
import com.example.voicechanger.screen.main.BaseActivity
import com.example.voicechanger.util.executeAsyncTask
import com.example.voicechanger.util.SettingFile
import com.example.voicechanger.util.strFormatDuration

import java.io.IOException

class PlayBacksActivity : BaseActivity() {

    /**
     * Polling thread from runWhenPlaying, kept so that the next call can interrupt it before
     * starting another.
     */
    private var thread: Thread? = null
    /**
     * Newest loading thread from playAudio; a finished load compares itself with this field to
     * tell whether a later track has replaced it.
     */
    private var threadAudio: Thread? = null
    /**
     * Index of the current track in mListAudio; the previous and next handlers keep it between 0
     * and size - 1.
     */
    private var mPos: Int = 0
    private lateinit var mListAudio: ArrayList<Media>
    /**
     * Category number from the intent, or -1 when the extra is missing; a value that matches no
     * Constants category leaves the list empty.
     */
    private var mListAudioForCategory: Int = 0
    /**
     * Length of the current track in milliseconds, set when a load finishes; the seek bar maps its
     * 0 to 100 progress onto it.
     */
    private var duration = 0L
    /**
     * Current player, or null before the first load finishes and after stopMedia.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Endless rotation of the disc view, created in initView; it pauses and resumes along with
     * playback.
     */
    private var anim: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_backs)
        initData()
        initView()
        handleEvent()
    }

    private fun initData() {

        // The first block creates the empty list and reads the start index and category. The
        // second block adds to that list, so it must run after the first. The third block starts
        // playback at the start index once the list is filled.
        executeAsyncTask(lifecycleScope, {
            mPos = intent.getIntExtra("AUDIO", 0)
            mListAudioForCategory = intent.getIntExtra("POS_AUDIO_IN_LIST_FOR_CATEGORY", -1)
            mListAudio = arrayListOf()
        }, {
            when (mListAudioForCategory) {
                // Each branch creates its own DataManager and appends the matching saved list;
                // only these three categories fill anything.
                Constants.CATEGORY_ALL -> mListAudio.addAll(DataManager(this).getAllListAudio())
                Constants.CATEGORY_EFFECT_CHANGED -> mListAudio.addAll(DataManager(this).getListEffectAudio())
                Constants.CATEGORY_RECORDINGS -> mListAudio.addAll(DataManager(this).getListRecordAudio())
                else -> Unit
            }
        }, {
            Log.d("=====33333333", "initData: ${mListAudio.size}")
            // With an empty list audioChange returns at once, so nothing loads.
            audioChange(mPos)
        })

    }

    //region handleEvent
    private fun handleEvent() {
        //region backBtn
        val ivBtnBack: ImageView = findViewById(R.id.ivBack)
        ivBtnBack.setOnClickListener {
            finish()
        }
        //endregion

        //region shareBtn
        val btnShare: ImageView = findViewById(R.id.shareMedia)
        btnShare.setOnClickListener {
            var setting = SettingFile(this)
            setting.share(mListAudio[mPos].path)
        }
        //endregion

        //region ivPlay_audio
        val ivPlay_audio: ImageView = findViewById(R.id.ivPlay_audio)
        ivPlay_audio.setOnClickListener {
            resume()
        }
        //endregion

        //region ivPause_audio
        val ivPause_audio: ImageView = findViewById(R.id.ivPause_audio)
        ivPause_audio.setOnClickListener {
            pause()
        }
        //endregion

        //region ivPrevious
        val ivPrevious: ImageView = findViewById(R.id.ivPrevious)
        ivPrevious.setOnClickListener {
            // Index 0 has no earlier track, so the tap does nothing; audioChange also disables
            // this button there.
            if (mPos != 0) {
                mPos--
                audioChange(mPos)

            }
        }
        //endregion

        //region ivNext
        val ivNext: ImageView = findViewById(R.id.ivNext)
        ivNext.setOnClickListener {
            if (mPos != mListAudio.size - 1) {
                mPos++
                audioChange(mPos)
            }
        }
        //endregion

        //region sb_STUDIO change
        val seekbar: SeekBar = findViewById(R.id.sb_studio)
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Pausing while the thumb is dragged ends the polling loop, which runs only while
                // isPlaying is true, so the loop stops moving the thumb under the finger.
                pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (mediaPlayer != null) {
                    // Progress is a percentage, so each step covers duration / 100 ms. For a 60000
                    // ms track that is 600 ms a step, and releasing at 50 seeks to 30000 ms.
                    mediaPlayer!!.seekTo(seekBar.progress * (duration / 100).toInt())
                    Log.d("===2332432222", "onStopTrackingTouch: ${seekBar.progress}")
                    // resume restarts playback and starts a fresh polling thread.
                    resume()
                }
            }
        })
        //endregion
    }

    //endregion

    //region hidePlay
    private fun hidePlay() {
        // Shows the pause icon in place of play, to mark playback as running, and lets the disc
        // spin again.
        val ivPlay_audio: ImageView = findViewById(R.id.ivPlay_audio)
        val ivPause_audio: ImageView = findViewById(R.id.ivPause_audio)
        ivPlay_audio.visibility = View.GONE
        ivPause_audio.visibility = View.VISIBLE

        anim?.resume()
    }
    //endregion

    //region hidePause
    private fun hidePause() {
        // Shows the play icon and holds the disc at its current angle.
        val ivPlay_audio: ImageView = findViewById(R.id.ivPlay_audio)
        val ivPause_audio: ImageView = findViewById(R.id.ivPause_audio)
        ivPlay_audio.visibility = View.VISIBLE
        ivPause_audio.visibility = View.GONE
        anim?.pause()
    }
    //endregion

    //region audioChange
    private fun audioChange(pos: Int) {
        // For an empty list size - 1 is -1, so any index of 0 or more returns here, before
        // mListAudio[pos] is read.
        if (mListAudio.isEmpty()) {
            if (pos >= mListAudio.size - 1) return
        }
        //region change color icon
        val ivPrevious: ImageView = findViewById(R.id.ivPrevious)
        val ivNext: ImageView = findViewById(R.id.ivNext)
        // The first index greys out and disables previous, the last index does the same for next,
        // and any index in between enables both. With a single track, pos 0 matches the first
        // case, so next stays enabled, but its handler does nothing.
        if (pos == 0) {
            ivPrevious.setColorFilter(
                getColor(R.color.gray_f9), PorterDuff.Mode.SRC_IN
            )
            ivPrevious.isEnabled = false
            ivNext.setColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_IN
            )
            ivNext.isEnabled = true
        } else if (pos == mListAudio.size - 1) {
            ivNext.setColorFilter(
                getColor(R.color.gray_f9), PorterDuff.Mode.SRC_IN
            )
            ivNext.isEnabled = false
            ivPrevious.setColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_IN
            )
            ivPrevious.isEnabled = true
        } else {
            ivNext.setColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_IN
            )
            ivPrevious.setColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_IN
            )
            ivNext.isEnabled = true
            ivPrevious.isEnabled = true
        }
        //endregion
        val media = mListAudio[pos]
        val tvName: TextView = findViewById(R.id.tvName)
        tvName.text = media.title
        // The old player is released and cleared before the new track loads. Otherwise the
        // previous track would keep playing.
        stopMedia()
        playAudio(media.path)
        // The pause icon shows at once, before the worker has finished loading; a failed load
        // switches it back through hidePause.
        hidePlay()
    }
    //endregion

    //region playAudio
    private fun playAudio(path: String) {
        // prepare() blocks until the file is read, so loading runs off the UI thread on this
        // load's own player. The prepared player is handed to the field, labelled and started on
        // the UI thread, and only by the newest load.
        threadAudio = object : Thread() {
            override fun run() {
                // Each load makes its own player, so a slow load never touches the player in the
                // field until the UI-thread check below passes.
                val player = MediaPlayer()
                try {
                    player.setDataSource(path)
                    player.prepare()
                    player.isLooping = false
                    // At the end of the track the icons switch to play. mediaPlayer stays set, so
                    // a later play tap calls start() again, and MediaPlayer then plays from the
                    // beginning.
                    player.setOnCompletionListener {
                        pause()
                    }
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC)

                    this@PlayBacksActivity.runOnUiThread(Runnable {
                        // A load replaced by a later track, or one that ends after the screen is
                        // gone, releases its own player instead.
                        if (threadAudio != this || this@PlayBacksActivity.isDestroyed) {
                            player.release()
                            return@Runnable
                        }
                        mediaPlayer = player
                        // Duration is read only once, here; the seek bar arithmetic and the end
                        // label both rely on it.
                        duration = mediaPlayer!!.duration.toLong()
                        val tvEnd: TextView = findViewById(R.id.time_end_studio)
                        tvEnd.text = strFormatDuration(duration)
                        mediaPlayer!!.start()
                        runWhenPlaying()
                    })
                } catch (ioEx: IOException) {
                    ioEx.printStackTrace()
                    player.release()
                    // A failed load releases its player and, if it is still the newest load,
                    // switches the icons back to play. mediaPlayer stays null after stopMedia, so
                    // later play and pause taps do nothing.
                    this@PlayBacksActivity.runOnUiThread { if (threadAudio == this) hidePause() }
                } catch (ex: RuntimeException) {
                    ex.printStackTrace()
                    player.release()
                    this@PlayBacksActivity.runOnUiThread { if (threadAudio == this) hidePause() }
                }
            }
        }
        threadAudio!!.start()
    }
    //endregion

    //region pause
    private fun pause() {
        // A tap before any load finishes does nothing, because the field is still null.
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
            this.hidePause()
        }
    }
    //endregion

    //region resume
    private fun resume() {
        if (mediaPlayer != null) {
            mediaPlayer!!.start()
            this@PlayBacksActivity.hidePlay()
            runWhenPlaying()
        }
    }
    //endregion

    //region runWhenPlaying
    fun runWhenPlaying() {
        // Interrupting the old poller makes its sleep throw InterruptedException, which the empty
        // catch absorbs, so the old loop ends instead of running beside the new one.
        if (thread != null) {
            thread!!.interrupt()
        }
        thread = object : Thread() {
            override fun run() {
                Looper.prepare()
                try {
                    // The loop runs while the player reports playing and stops once it is paused,
                    // stopped or finished. Any exception, such as one raised after the field is
                    // cleared, also ends it through the catch.
                    while (mediaPlayer!!.isPlaying) {
                        val seekBar: SeekBar = findViewById(R.id.sb_studio)
                        seekBar.progress =
                            mediaPlayer!!.currentPosition * 100 / (duration + 1).toInt()
                        val tvStart: TextView = findViewById(R.id.time_start_studio)
                        // The elapsed time is worked out from the rounded percentage, so it moves
                        // in one-percent steps. A 60000 ms track shows 600 ms jumps. The label is
                        // set on the UI thread.
                        val elapsed =
                            strFormatDuration((seekBar.progress * mediaPlayer!!.duration / 100).toLong())
                        this@PlayBacksActivity.runOnUiThread { tvStart.text = elapsed }
                        // The bar and label update about ten times a second.
                        sleep(100)
                    }
                } catch (e: Exception) {
                }
            }
        }
        thread!!.start()
    }
    //endregion

    //region stopMedia
    private fun stopMedia() {
        if (mediaPlayer != null) {
            // stop() is called only on a playing player, but release() runs in both cases. The
            // field is then cleared so that pause, resume and the poller see no player.
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }
    //endregion

    //region initView
    private fun initView() {
        // Lets the layout extend under the status bar while keeping its insets stable.
        window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        discAudioRotations()
    }
    //endregion

    //region discAudioRotations
    private fun discAudioRotations() {
        val iv_disc: FrameLayout = findViewById(R.id.ivDisc)
        // One full turn takes 3000 ms and repeats without end; the linear interpolator keeps the
        // speed steady through each turn.
        anim = ObjectAnimator.ofFloat(iv_disc, "rotation", 0f, 360f)
        anim!!.duration = 3000
        anim!!.repeatCount = ObjectAnimator.INFINITE
        anim!!.repeatMode = ObjectAnimator.RESTART
        anim!!.interpolator = LinearInterpolator()
        anim!!.start()
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the player ends the poller on its next check, and the interrupt wakes it if it
        // is sleeping.
        stopMedia()
        thread?.interrupt()
        threadAudio?.interrupt()
    }
}
