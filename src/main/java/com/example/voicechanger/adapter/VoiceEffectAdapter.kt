/*
 * Shows a list of voice effects with one optional row of adjustment sliders, using a single list
 * of `Voice` items where each adapter position maps straight to `mList[position]`.
 * `getItemViewType` decides which position becomes the slider row. `onCreateViewHolder` inflates
 * the matching layout, and `onBindViewHolder` fills it in. Tapping an effect row either opens the
 * premium purchase screen or reports the tap to `onItemClickListener` and redraws the selection
 * mark. Slider drags are sent to `onAdjustmentChangeListener` through `setOnCheckedSeekbar`.
 */
package com.example.voicechanger.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.voicechanger.R
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.buy_premium.BillingClientSetup
import com.example.voicechanger.call_back.OnAdjustmentChangeListener
import com.example.voicechanger.call_back.OnItemClickListener
import com.example.voicechanger.model.Voice
import com.example.voicechanger.screen.BuyPremiumActivity
import com.example.voicechanger.screen.open_audio.BaseVoiceEffectActivity
import com.example.voicechanger.util.loadGlideByResource

class VoiceEffectAdapter(
    var mContext: Context,
    var mList: ArrayList<Voice>,
    var onItemClickListener: OnItemClickListener,
    var onAdjustmentChangeListener: OnAdjustmentChangeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var currentItem = 0
    /**
     * The context passed in must be a `BaseVoiceEffectActivity`, because the cast in `init` throws
     * `ClassCastException` for any other context when the adapter is built.
     */
    private val baseVoiceEffectActivity: BaseVoiceEffectActivity
    init {
        baseVoiceEffectActivity = mContext as BaseVoiceEffectActivity
    }
    /**
     * These view-type codes are returned by `getItemViewType` and read back in
     * `onCreateViewHolder`; any type other than `VIEW_TYPE_EFFECT` inflates the adjustment layout.
     */
    val VIEW_TYPE_EFFECT = 1
    val VIEW_TYPE_ADJUSTMENT = 2
    var showLayoutAdjustment = true
    /**
     * -1 means there is no adjustment row, since no adapter position equals -1. The value is also
     * used to shift click positions after the slider row.
     */
    var mIndexShowAdjustment = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_EFFECT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_voice, parent, false)
             holder = MyViewHolder(view)
        }else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_adjustment, parent, false)
             holder = LayoutAdjustmentViewHolder(view)
        }
        return holder
    }

    /**
     * Both row kinds read `mList[position]`, so the list must hold an entry at the adjustment
     * index too, and that entry's values fill the sliders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder.itemView
        val voice = mList[position]
        if(holder is  MyViewHolder){
           
            // Compares `currentItem` with the raw adapter position, so the check mark follows
            // whatever value the click handler last stored.
            item.findViewById<ImageView>(R.id.ivSelected).visibility = if(currentItem== position) VISIBLE else GONE
            // The premium badge appears only when the voice is marked premium and
            // `BillingClientSetup` reports no upgrade for this context.
            val isShowPremium = voice.isPremiumFeature && (!BillingClientSetup.isUpgraded(holder.itemView.context))
            item.findViewById<ImageView>(R.id.cvPremium).visibility =
                if(isShowPremium) VISIBLE else GONE
            val voiceName = item.findViewById<TextView>(R.id.item_voice_name)
            voiceName.text = voice.voiceName
            val image = voice.image
            val imgVoice = item.findViewById<ImageView>(R.id.item_voice_img)
            mContext.loadGlideByResource(image, imgVoice)


            // The lambda captures `position` and `isShowPremium` as they were at bind time. It
            // stays correct only because every selection change calls `notifyDataSetChanged`,
            // which rebinds all rows.
            item.setOnClickListener {
                // Positions after the adjustment row are shifted by one
                var realPos = position
                // Example: with the adjustment row at index 3, tapping adapter position 5 reports
                // 4. Tapping position 2 reports 2 unchanged.
                if (mIndexShowAdjustment != -1 && mIndexShowAdjustment < position) {
                    realPos = position - 1
                }
               
                // A locked premium voice only opens the purchase screen; the selection and the
                // listener are left untouched.
                if (isShowPremium) {
                    val intent = Intent(mContext, BuyPremiumActivity::class.java)
                    mContext.startActivity(intent)
                    return@setOnClickListener
                }

                // When the tapped row is already selected, the listener is notified again but
                // nothing is redrawn.
                if(currentItem == position) {
                    onItemClickListener.onItemClick(realPos)
                    return@setOnClickListener
                }
                currentItem = realPos
                onItemClickListener.onItemClick(realPos)

                // Rebinds every row so the old check mark is hidden and the new one is shown.
                notifyDataSetChanged()
            }
        }else {
            val voice = mList[position]
            Utils.setAnimation(holder.itemView)
            // Each slider group is shown only when the voice's value for it is nonzero. A value of
            // 0 hides that group completely.
            item.findViewById<LinearLayout>(R.id.lnVolume).visibility = if(voice.volume!=0) VISIBLE else GONE
            item.findViewById<LinearLayout>(R.id.lnPitchShifting).visibility = if(voice.pitchShifting!=0) VISIBLE else GONE
            item.findViewById<LinearLayout>(R.id.lnBass).visibility = if(voice.bass!=0) VISIBLE else GONE
            item.findViewById<LinearLayout>(R.id.lnEchoFeedback).visibility = if(voice.echoFeedback!=0) VISIBLE else GONE
            item.findViewById<LinearLayout>(R.id.lnEchoDelay).visibility = if(voice.echoDelay!=0) VISIBLE else GONE
            item.findViewById<LinearLayout>(R.id.lnSpeed).visibility = if(voice.speed !=0)VISIBLE else GONE



            // The listeners are attached before progress is set below. That way the programmatic
            // change already updates each label `TextView` through `onProgressChanged`.
            setOnCheckedSeekbar(
                item.findViewById<SeekBar>(R.id.sbVolume),
                item.findViewById<TextView>(R.id.prVolume)
            )
            setOnCheckedSeekbar(
                item.findViewById<SeekBar>(R.id.sbPitchSifting),
                item.findViewById<TextView>(R.id.prPitchSifting)
            )
            setOnCheckedSeekbar(
                item.findViewById<SeekBar>(R.id.sbBass),
                item.findViewById<TextView>(R.id.prBass)
            )
            setOnCheckedSeekbar(
                item.findViewById<SeekBar>(R.id.sbEchoFeedBack),
                item.findViewById<TextView>(R.id.prEchoFeedBack)
            )
            setOnCheckedSeekbar(
                item.findViewById<SeekBar>(R.id.sbEchoDelay),
                item.findViewById<TextView>(R.id.prEchoDelay)
            )
            setOnCheckedSeekbar(
                item.findViewById<SeekBar>(R.id.sbSpeed),
                item.findViewById<TextView>(R.id.prSpeed)
            )


            // Setting progress in code does not call `onStopTrackingTouch`, so binding never
            // reports values to `onAdjustmentChangeListener`.
            item.findViewById<SeekBar>(R.id.sbVolume).progress = voice.volume
            item.findViewById<SeekBar>(R.id.sbPitchSifting).progress = voice.pitchShifting
            item.findViewById<SeekBar>(R.id.sbBass).progress = voice.bass
            item.findViewById<SeekBar>(R.id.sbEchoFeedBack).progress = voice.echoFeedback
            item.findViewById<SeekBar>(R.id.sbEchoDelay).progress = voice.echoDelay
            item.findViewById<SeekBar>(R.id.sbSpeed).progress = voice.speed


            // Reset moves each slider back to the value stored in `voice`. It checks the
            // `SeekBar`'s own visibility, not that of its `ln…` container. Like binding, it
            // updates the labels but sends nothing to `onAdjustmentChangeListener`.
            item.findViewById<ImageView>(R.id.resetAll).setOnClickListener {
                with(item.findViewById<SeekBar>(R.id.sbVolume)) {
                    if (this.visibility == View.VISIBLE)
                        this.progress = voice.volume


                }

                with(item.findViewById<SeekBar>(R.id.sbPitchSifting)) {
                    if (this.visibility == View.VISIBLE)
                        this.progress = voice.pitchShifting
                }

                with(item.findViewById<SeekBar>(R.id.sbBass)) {
                    if (this.visibility == View.VISIBLE)
                        this.progress = voice.bass

                }


                with(item.findViewById<SeekBar>(R.id.sbEchoFeedBack)) {
                    if (this.visibility == View.VISIBLE)
                        this.progress = voice.echoFeedback

                }

                with(item.findViewById<SeekBar>(R.id.sbEchoDelay)) {
                    if (this.visibility == View.VISIBLE)
                        this.progress = voice.echoDelay

                }

                with(item.findViewById<SeekBar>(R.id.sbSpeed)) {
                    if (this.visibility == View.VISIBLE)
                        this.progress = voice.speed

                }
            }
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    override fun getItemViewType(position: Int): Int {
        /**
         * Position 0 can never become the adjustment row, even if `mIndexShowAdjustment` is 0.
         * Turning `showLayoutAdjustment` off makes every row an effect row.
         */
        if (showLayoutAdjustment && position == mIndexShowAdjustment && mIndexShowAdjustment != 0) {
            return VIEW_TYPE_ADJUSTMENT
        }
        return VIEW_TYPE_EFFECT
    }
    class LayoutAdjustmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * One shared listener shape serves all six sliders. It tells them apart by the `SeekBar`'s
     * view id, so the ids passed in must match the ids in the `when` below.
     */
    private fun setOnCheckedSeekbar(sb: SeekBar, tv: TextView) {
        sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                // Runs for both user drags and code-set progress whenever the value changes,
                // keeping the label equal to the slider.
                tv.text = progress.toString()
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            // Values are reported only when a touch drag ends, not on every step. An id that
            // matches no branch is ignored.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                if(p0 == null) return
                val progress = p0.progress
                when (p0.id) {
                    R.id.sbBass -> {
                        onAdjustmentChangeListener.onSbBassChange(progress)
                    }

                    R.id.sbEchoDelay -> {
                        onAdjustmentChangeListener.onSbEchoDelayChange(progress)
                    }

                    R.id.sbEchoFeedBack -> {
                        onAdjustmentChangeListener.onSbEchoFeedbackChange(progress)
                    }

                    R.id.sbPitchSifting -> {
                        onAdjustmentChangeListener.onSbPitchShiftingChange(progress)
                    }

                    R.id.sbSpeed -> {
                        onAdjustmentChangeListener.onSpeedChange(progress)
                    }

                    R.id.sbVolume -> {
                        onAdjustmentChangeListener.onSbVolumeChange(progress)
                    }
                }
            }

        })
    }

}
