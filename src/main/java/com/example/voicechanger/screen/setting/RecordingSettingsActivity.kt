/*
 * Settings screen where the user picks the recording sample rate, bitrate and channel count and
 * toggles keep-screen-on, with each choice written to RecordingSharePreference. onCreate builds
 * the preference helper, then sets up the toolbar, click handlers, the three grid lists and the
 * shared info dialog. Each adapter reports a tap through one of the listener methods at the
 * bottom, which stores the tapped value at once. One dialog instance serves all three info icons:
 * each tap rewrites some of its text views before showing it, so text left by an earlier tap stays
 * unless that tap replaces it.
 */
package com.example.voicechanger.screen.setting

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.voicechanger.R
import com.example.voicechanger.adapter.BitrateAdapter
import com.example.voicechanger.adapter.ChannelsAdapter
import com.example.voicechanger.adapter.RateAdapter
import com.example.voicechanger.model.Bitrate
import com.example.voicechanger.model.Channels
import com.example.voicechanger.model.Rate
import com.example.voicechanger.screen.main.BaseActivity
import com.example.voicechanger.util.CustomDialog
import com.example.voicechanger.util.RecordingSharePreference

/**
 * The rate adapter gets the activity itself as its listener, while the bitrate and channel
 * adapters get method references to the matching callbacks.
 */
class RecordingSettingsActivity : BaseActivity(), RateAdapter.OnRateListener,
    BitrateAdapter.OnBitrateListener, ChannelsAdapter.OnChannelListener {

    private lateinit var rateAdapter: RateAdapter
    private lateinit var bitrateAdapter: BitrateAdapter
    private lateinit var channelsAdapter: ChannelsAdapter
    private var rateArrayList: ArrayList<String>? = null
    private lateinit var sharePreference: RecordingSharePreference
    /**
     * Stays null until initDialog runs, and every use goes through ?., so an info tap does nothing
     * while it is null.
     */
    private var dialog: Dialog? = null

    companion object {
        /**
         * Channel counts handed to the Channels items, 1 for mono and 2 for stereo.
         */
        const val Mono = 1
        const val Stereo = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recording_settings)
        // Must come before handlerEvent, which reads the stored keep-screen-on value to set the
        // switch.
        sharePreference = RecordingSharePreference(this)
        initView()
        handlerEvent()
        initData()
        // Running after handlerEvent still works, because the click handlers only read dialog when
        // tapped.
        initDialog()
    }

    private fun initDialog() {
        dialog = CustomDialog().setDialog(this, R.layout.dialog_choose_khz_recording)
        dialog?.apply {
            val tvDismissDialog = findViewById<TextView?>(R.id.tvDismissDialog)
            // Closes the one shared dialog, whichever info icon opened it.
            tvDismissDialog?.setOnClickListener { dialog?.dismiss() }
        }
    }

    private fun initData() {
        // Sample rates in Hz, from 8000 to 48000. With 3 columns, the six items fill two full
        // rows.
        val rateList = arrayListOf(
            Rate(8000L),
            Rate(16000L),
            Rate(22050L),
            Rate(32000L),
            Rate(44100L),
            Rate(48000L)
        )

        rateAdapter = RateAdapter(rateList, applicationContext, this)
        // A span count of 3 means three items per row. The bitrate and channel lists below use the
        // same layout.
        findViewById<RecyclerView>(R.id.rvkHz)!!.layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvkHz)!!.adapter = rateAdapter

        // Bitrates in bits per second, from 12000 to 320000. Seven items in 3 columns give rows of
        // 3, 3 and 1.
        val bitrateList = arrayListOf(
            Bitrate(12000L),
            Bitrate(48000L),
            Bitrate(96000L),
            Bitrate(128000L),
            Bitrate(192000L),
            Bitrate(256000L),
            Bitrate(320000L),
        )
        bitrateAdapter = BitrateAdapter(bitrateList, applicationContext,this::onItemBitrateClick)
        findViewById<RecyclerView>(R.id.rvkbps)!!.layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvkbps)!!.adapter = bitrateAdapter

        val channelsList = arrayListOf(
            Channels(Mono),
            Channels(Stereo),
        )
        // The two channel items share one 3-span row, leaving the third cell empty.
        channelsAdapter = ChannelsAdapter(channelsList,applicationContext,this::onItemChannelClick)
        findViewById<RecyclerView>(R.id.rvchannels)!!.layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvchannels)!!.adapter = channelsAdapter
    }

    override fun keepScreenOn(boolean: Boolean) {

    }

    private fun initView() {
        setToolbar(getString(R.string.txt_setting))

    }

    private fun handlerEvent() {
        findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener {
            finish()
        }

        // The stored state is set before the listener is attached, so this first assignment
        // neither writes the preference again nor shows a toast.
        findViewById<Switch>(R.id.swKeepScreenOn)!!.isChecked = sharePreference.getKeepScreenOn()
        findViewById<Switch>(R.id.swKeepScreenOn)!!.setOnCheckedChangeListener{ buttonView: CompoundButton,
                                      isChecked: Boolean ->
            if (isChecked){
                sharePreference.setKeepScreenOn(true)
                Toast.makeText(this,R.string.txt_on,Toast.LENGTH_SHORT).show()
            }else{
                sharePreference.setKeepScreenOn(false)
                Toast.makeText(this,R.string.txt_off,Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<Switch>(R.id.swAskToRename)!!.setOnCheckedChangeListener{ buttonView: CompoundButton?, isChecked: Boolean ->  }

        findViewById<ImageView>(R.id.ivWarningRate)!!.setOnClickListener {
            // Hides the extra line that only the channels dialog uses, in case a channels tap made
            // it visible.
            dialog?.findViewById<TextView?>(R.id.tvTypeDialog)?.visibility = View.GONE
            // Unlike the other two icons, this one leaves tvDismissDialog as it is, so it keeps
            // whatever text an earlier bitrate or channel tap set.
            dialog?.findViewById<TextView?>(R.id.tvTitleDialog)?.setText(R.string.txt_sample_rate)
            dialog?.findViewById<TextView?>(R.id.tvContentDialog)
                ?.setText(R.string.txt_the_frequency_at_which_the_signal_value_coming_from_the_input_device_microphone_is_measured_and_digitized)
            dialog?.findViewById<TextView?>(R.id.tvDefaultDialog)?.setText(R.string.txt_default_44_1_khz)
            dialog?.show()
        }

        findViewById<ImageView>(R.id.ivWarningBitrate)!!.setOnClickListener {
            dialog?.findViewById<TextView?>(R.id.tvTypeDialog)?.visibility = View.GONE
            dialog?.findViewById<TextView?>(R.id.tvTitleDialog)
                ?.setText(getString(R.string.txt_bitrate))
            dialog?.findViewById<TextView?>(R.id.tvContentDialog)
                ?.setText(R.string.txt_the_number_of_bits)
            dialog?.findViewById<TextView?>(R.id.tvDefaultDialog)
                ?.setText(getString(R.string.txt_default_96_kbps))
            dialog?.findViewById<TextView?>(R.id.tvDismissDialog)
                ?.setText(getString(R.string.txt_ok))

            dialog?.show()
        }

        findViewById<ImageView>(R.id.ivWarningChannel)!!.setOnClickListener {
            // Only the channels dialog shows tvTypeDialog, here filled with the stereo
            // description.
            dialog?.findViewById<TextView?>(R.id.tvTypeDialog)
                ?.setVisibility(View.VISIBLE)
            dialog?.findViewById<TextView?>(R.id.tvTitleDialog)
                ?.setText(getString(R.string.txt_channels_count))
            dialog?.findViewById<TextView?>(R.id.tvContentDialog)
                ?.setText(R.string.txt_mono_signal)
            dialog?.findViewById<TextView?>(R.id.tvTypeDialog)
                ?.setText(R.string.txt_stereo_two)
            dialog?.findViewById<TextView?>(R.id.tvDefaultDialog)
                ?.setText(R.string.txt_default_mono)
            dialog?.findViewById<TextView?>(R.id.tvDismissDialog)
                ?.setText(getString(R.string.txt_ok))

            dialog?.show()
        }

        findViewById<TextView>(R.id.tvResetSettings)!!.setOnClickListener {
            // Writes the defaults first, then tells all three adapters to rebind every row, so the
            // lists can show the restored values.
            sharePreference.setDefaultSetting()
            rateAdapter.notifyDataSetChanged()
            bitrateAdapter.notifyDataSetChanged()
            channelsAdapter.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

//     RateAdapter
    override fun onItemRateClick(position: Int, rate: Int) {
        // The rate arrives as an Int from the adapter, while Rate itself is built from Long
        // values. It is stored as received.
        sharePreference.setSampleRate(rate)
    }

//    BitrateAdapter
    override fun onItemBitrateClick(position: Int, rate: Int) {
        // Also wired through the method reference given to BitrateAdapter in initData.
        sharePreference.setBitrate(rate)
    }

    override fun onItemChannelClick(position: Int, rate: Int) {
        // Here the rate parameter carries the channel count from the tapped Channels item.
        sharePreference.setChannelsCount(rate)
    }

}
