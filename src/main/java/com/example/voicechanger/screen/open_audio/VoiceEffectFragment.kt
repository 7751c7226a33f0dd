/*
 * Shows voice effects in a three-column grid, with one full-width adjustment row under the row of
 * the selected effect, and passes slider changes on to the hosting BaseVoiceEffectActivity. Voices
 * and adjustment entries come from DataManager. The adjustment entry is inserted into the same
 * list the adapter shows, and voiceAdapter.mIndexShowAdjustment holds its index, or -1 when none
 * is shown. Tapping another effect moves the row and applies that effect, while tapping the
 * selected effect toggles the row.
 */
package com.example.voicechanger.screen.open_audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.voicechanger.R
import com.example.voicechanger.adapter.VoiceEffectAdapter
import com.example.voicechanger.call_back.OnAdjustmentChangeListener
import com.example.voicechanger.call_back.OnItemClickListener
import com.example.voicechanger.database.DataManager
import com.example.voicechanger.model.Voice
import com.example.voicechanger.util.executeAsyncTask
import kotlinx.coroutines.cancel

class VoiceEffectFragment : Fragment(), OnItemClickListener, OnAdjustmentChangeListener {
    private lateinit var voiceAdapter: VoiceEffectAdapter
    /**
     * Set in onViewCreated before initView runs, because the adapter is built with mContext!!.
     */
    private var mContext: BaseVoiceEffectActivity? = null
    private lateinit var list: ArrayList<Voice>
    private lateinit var listAdjustment: ArrayList<Voice>
    private var numberColumnsGridLayout = 3
    /**
     * Starts at 0 because loadList opens the adjustment row under the first row, which is where
     * item 0 sits.
     */
    private var mCurrentPos: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_change_voice, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = (requireActivity() as BaseVoiceEffectActivity)
        initView()
        handleEvent()
        initData()
    }

    private fun initView() {
        list = ArrayList<Voice>()
        voiceAdapter = VoiceEffectAdapter(mContext!!, list, this, this)
        val gridLayoutManager = GridLayoutManager(mContext, numberColumnsGridLayout)
        // Effect cells take one column, and the adjustment item spans every column so it fills a
        // row of its own.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (voiceAdapter.getItemViewType(position)) {
                    voiceAdapter.VIEW_TYPE_EFFECT -> 1
                    voiceAdapter.VIEW_TYPE_ADJUSTMENT -> numberColumnsGridLayout
                    else -> numberColumnsGridLayout
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvChangeVoice).layoutManager =
            gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvChangeVoice).adapter = voiceAdapter
        loadList()

    }

    private fun initData() {
        listAdjustment = DataManager(mContext).listAdjustment

    }

    private fun handleEvent() {
    }

    override fun onItemClick(position: Int) {
        // After the old row is removed, the new one is inserted under the tapped item's row before
        // that item's effect is sent to the activity.
        if (position != mCurrentPos) {
            mCurrentPos = position
            removeLayoutAdjustment()
            setLayoutAdjustByAnotherItems(position)
            mContext?.setVoiceEffect(list[position].typeEffect)
        } else { // clicked current position
            // If the row is shown it is removed, otherwise it is added back under the same item.
            if (voiceAdapter.mIndexShowAdjustment != -1) { // remove Adjustment
                list.removeAt(voiceAdapter.mIndexShowAdjustment)
                voiceAdapter.mIndexShowAdjustment = -1
            } else { // show Adjustment
                setLayoutAdjustByAnotherItems(position)
            }
            voiceAdapter.notifyDataSetChanged()
        }

    }

    private fun removeLayoutAdjustment() {
        if (voiceAdapter.mIndexShowAdjustment != -1) {
            list.removeAt(voiceAdapter.mIndexShowAdjustment)
            voiceAdapter.mIndexShowAdjustment = -1
        }
    }

    /**
     * Does nothing while a row is shown, so callers remove the old row first.
     */
    private fun setLayoutAdjustByAnotherItems(pos: Int) {
        if (voiceAdapter.mIndexShowAdjustment == -1) {
            // This is the first index after the row holding pos. For example, pos 4 with 3 columns
            // gives (4/3+1)*3 = 6.
            var id = (pos / numberColumnsGridLayout + 1) * numberColumnsGridLayout
            // An index past the end (a part-filled last row) is pulled back to list.size, the
            // last position ArrayList.add accepts.
            if (id > list.size) id = list.size
            voiceAdapter.mIndexShowAdjustment = id
            // listAdjustment is indexed by the same position as the tapped item, so it needs an
            // entry for each position that can be tapped.
            list.add(id, listAdjustment[pos])
            voiceAdapter.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.rvChangeVoice).scrollToPosition(id)
        }
    }

    private fun loadList() {
        // The first block empties list, the second reads both lists from DataManager, and the last
        // fills list from its result.
        executeAsyncTask(lifecycleScope, {
            list.clear()
        }, {
            listAdjustment = DataManager(mContext).listAdjustment
            DataManager(mContext).listVoice
        }, {
            list.addAll(it)
            // The adjustment entry goes at index 3, the start of the second row, which matches
            // mCurrentPos 0. ArrayList.add throws here if fewer than 3 voices were loaded.
            list.add(numberColumnsGridLayout, listAdjustment[0])
            voiceAdapter.mIndexShowAdjustment = numberColumnsGridLayout
            voiceAdapter.notifyDataSetChanged()
        })
    }

    override fun onDestroy() {
        // Cancels the scope before super.onDestroy, so pending loadList work does not touch the
        // list or adapter afterwards.
        lifecycleScope.cancel()
        super.onDestroy()
    }

    override fun onSbVolumeChange(progress: Int) {
        // The slider value is scaled to a fraction, so progress 50 becomes 0.5F.
        mContext?.setVolume((progress / 100F) * 1)
    }

    override fun onSbPitchShiftingChange(progress: Int) {
        mContext?.setPitchSound(progress)
    }

    override fun onSbBassChange(progress: Int) {
        mContext?.setBass(progress)
    }

    override fun onSbEchoFeedbackChange(progress: Int) {
        mContext?.setEchoFeedBack(progress)
    }

    override fun onSbEchoDelayChange(progress: Int) {
        mContext?.setEchoDelay(progress)
    }

    override fun onSpeedChange(progress: Int) {
        mContext?.setSpeed(progress)
    }

}
