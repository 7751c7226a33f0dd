/*
 * Shows ambient sounds in a three-column grid and passes each tap to the host voice-effect
 * activity, which plays the sound at that position. Once the view exists, it casts the activity,
 * builds an empty list and its adapter, and starts a background load. That load clears the list,
 * reads ambient entries through DataManager, and refills the list on completion. A disconnect
 * banner shows while Utils.isOnline() is false, and the reload tap only repeats that check.
 */
package com.example.voicechanger.screen.open_audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.example.voicechanger.R
import com.example.voicechanger.adapter.AmbientSoundAdapter
import com.example.voicechanger.ads.Utils
import com.example.voicechanger.call_back.OnItemClickListener
import com.example.voicechanger.database.DataManager
import com.example.voicechanger.model.Voice
import com.example.voicechanger.util.executeAsyncTask

import kotlinx.android.synthetic.main.fragment_ambient_sound.*
import kotlinx.coroutines.cancel

class AmbientSoundFragment : Fragment(), OnItemClickListener {
    private var mContext: BaseVoiceEffectActivity? = null
    private lateinit var list: ArrayList<Voice>
    private lateinit var ambientAdapter: AmbientSoundAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast must come before initView, because the adapter and grid are built from
        // mContext. A host that is not a BaseVoiceEffectActivity makes it throw
        // ClassCastException.
        mContext = requireActivity() as BaseVoiceEffectActivity

        initView()
        handleEvent()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ambient_sound, container, false)
    }

    private fun initView() {
        checkConnect()
        // The list exists before the adapter, so the adapter holds the same instance that loadList
        // later clears and fills.
        list = ArrayList()
        ambientAdapter = AmbientSoundAdapter(mContext!!, list, this)
        val gridLayoutManager = GridLayoutManager(mContext!!, 3)
        rvAmbient.layoutManager = gridLayoutManager
        rvAmbient.adapter = ambientAdapter
        loadList()
    }

    private fun checkConnect() {
        layout_disconnect.visibility = if (Utils.isOnline()) View.GONE else View.VISIBLE
    }

    private fun handleEvent() {
        tvReload.setOnClickListener {
            checkConnect()
        }
    }

    private fun initData() {

    }


    /**
     * The position indexes the list as the adapter shows it. Nothing happens if mContext is null.
     */
    override fun onItemClick(position: Int) {
        if (mContext != null) {
            mContext!!.playAmbientSound(position)
        }
    }

    private fun loadList() {
        executeAsyncTask(lifecycleScope, {
            list.clear()
        }, {

            DataManager(mContext).getListAmbient()
        }, {
            // Filled on the main thread, then the adapter is told, since it was not told item by
            // item.
            list.addAll(it)
            ambientAdapter.notifyDataSetChanged()
        })
    }

    override fun onDestroy() {
        lifecycleScope.cancel() // Hủy bỏ các coroutine đang hoạt động
        super.onDestroy()
    }

}
